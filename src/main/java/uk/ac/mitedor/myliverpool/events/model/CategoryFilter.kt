package uk.ac.mitedor.myliverpool.events.model

/** This filter only selects events from the given category
 */

class CategoryFilter<T: HasCategories> (val category:String) : EventFilter<T> {
    override fun filter(items:List<T>):List<T> {
        // The match is exact and case-sensitive, so "academic" does not match "Academic".
        return items.filter { it.category == category }
    }

    override fun toString(): String {
        return "CategoryFilter: $category"
    }
}
