/*
 * Bundles one FAQ group with a list of items; nothing checks that the items belong to that group.
 */
package uk.ac.mitedor.myliverpool.events.model.faq

data class FAQ(
        val group: FAQGroup,
        val items: List<FAQItem>
) {
}
