package uk.ac.mitedor.myliverpool.events.model

/**
 * A filter that picks out events in a sub category
 *
 * @property category a [String] representing the category that is allowed
 * @property subCategory a [String] representing the sub category that is allowed
 */
class SubCategoryFilter<T: HasCategories>(val category: String, val subCategory: String) : EventFilter<T>
{
    override fun filter(items: List<T>): List<T> =
        items.filter { it.category == category &&
                it.subCategories.split(",").contains(subCategory) }

    override fun toString(): String = "SubCategoryFilter: $category-$subCategory"
}
