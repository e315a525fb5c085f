/*
 * One feature entry: a drawable resource id plus title, body and uri.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.annotation.DrawableRes

data class FeatureSectionItem(
    @DrawableRes val image: Int,
    val title: String,
    val body: String,
    val uri: String
)
