/*
 * Describes one checklist entry; category and subCategories fulfil HasCategories, and checked
 * defaults to false when not given.
 */
package uk.ac.mitedor.myliverpool.events.model.checklist

import uk.ac.mitedor.myliverpool.events.model.HasCategories

data class ChecklistItem(
    val checklistItemId: Int,
    val active: Boolean,
    override val category: String,
    val checklistTabId: Int,
    val checklistTabName: String,
    val description: String,
    val order: Int,
    override val subCategories: String,
    val title: String,
    val checked: Boolean = false,
) : HasCategories
