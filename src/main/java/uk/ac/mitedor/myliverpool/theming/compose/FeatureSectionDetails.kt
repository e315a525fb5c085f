/*
 * Groups the subtitle, title, body and items of one feature section, with an optional analytics
 * tag.
 */
package uk.ac.mitedor.myliverpool.theming.compose

data class FeatureSectionDetails(
    val subtitle: String,
    val title: String,
    val body: String,
    val items: List<FeatureSectionItem>,
    val analyticsTag: String? = null
)
