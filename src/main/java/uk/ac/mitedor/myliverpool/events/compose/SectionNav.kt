/*
 * Represents where a section navigates to: either a deep-link Uri or a callback to run.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri

sealed class SectionNav {
    data class UriNav(val deepLink: Uri) : SectionNav()
    data class FunctionNav(val action: () -> Unit) : SectionNav()
}
