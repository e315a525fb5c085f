/*
 * Groups the texts, navigation target, NavController and item count for one events section; body,
 * expand title and empty texts may be null, and count defaults to 5.
 */
package uk.ac.mitedor.myliverpool.events.compose

import androidx.navigation.NavController

data class EventSectionInfo(
    val title: String,
    val subtitle: String,
    val bodyText: String?,
    val expandTitle: String?,
    val empty: String?,
    val navTo: SectionNav,
    val navController: NavController,
    val count: Int = 5,
    val analyticsTag : String = ""
)
