/*
 * Groups filter values into one mutable, Serializable object, in which every list starts empty and
 * the text search and series title start null.
 */
package uk.ac.mitedor.myliverpool

import java.io.Serializable

data class SelectionCriteria(
    var interests: List<String> = emptyList(),
    var tags: List<String> = emptyList(),
    var department: List<String> = emptyList(),
    var audiences: List<String> = emptyList(),
    var textSearch: String? = null,
    var categories: List<String> = emptyList(),
    var dates: DateCriteria = DateCriteria(),
    var seriesTitle: String? = null,
    var eventType: List<String> = emptyList(),
    var viewType: List<String> = emptyList(),
) : Serializable
