package uk.ac.mitedor.myliverpool.events.viewmodels

import androidx.lifecycle.LiveData

import uk.ac.mitedor.myliverpool.events.model.EventFilter
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

/**
 * Interface for implementing categories.
 *
 * @property[categoryList] The list of all category and subcategories (observable).
 * @property[expandedCategories] A List of category names which should be expanded (sub categories
 * shown) (observable).
 * @property[filterList] A List of [EventFilter] observable objects.
 */
interface CategoryViewModel {
    /**
     * Maps each category name to its subcategory names.
     */
    val categoryList: LiveData<Map<String, List<String>>>
    /**
     * Holds names of categories currently expanded; toggleExpandedCategory adds or removes
     * entries.
     */
    val expandedCategories: LiveData<List<String>>
    /**
     * Filters built from the current category and subcategory selections, applied to ScheduleItem.
     */
    val filterList: LiveData<List<EventFilter<ScheduleItem>>>

    /**
     * Used to toggle whether the specified category is expanded (sub categories shown) or not.
     * @see[expandedCategories]
     */
    fun toggleExpandedCategory(category: String)

    /**
     * Toggles the filter list.
     */
    fun toggleFilterList()

    /**
     * Used to toggle whether a sub categories are applied to the current filter.
     * @param[category] The category of which the sub category is a member.
     * @param[subCategory] The sub category to be toggled.
     * @see[filterList]
     */
    fun toggleSubCategory(category: String, subCategory: String)

    /**
     * Used to toggle whether all members of a category should be filtered or not.
     * @param[category] The category to be toggled.
     * @see[filterList]
     */
    fun toggleCategory(category: String)
}
