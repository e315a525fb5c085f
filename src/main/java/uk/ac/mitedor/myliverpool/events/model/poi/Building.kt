/*
 * Describes one building as a Serializable data class that carries its Geo location. Its matches
 * method decides whether a given identifier refers to this building.
 */
package uk.ac.mitedor.myliverpool.events.model.poi

import java.io.Serializable
import java.util.Locale

data class Building(
    val _id: String,
    val address: String,
    val alternateNames: List<String>?,
    val buildingNumbers: List<String>?,
    val campus: String,
    val description: String,
    val geo: Geo,
    val hasMap: String,
    val image: String,
    val name: String,
    val sameAs: String,
    val studentAccommodation: Boolean,
    val tstamp: Int,
    val type: String
) : Serializable {

    // Case-insensitive match against the id, the alternate names and one hard-coded alias.
    fun matches(id: String): Boolean {
        if (id.lowercase(Locale.ENGLISH) == _id.lowercase(Locale.ENGLISH)) {
            return true
        }

        // A null alternateNames list is skipped rather than failing, so the check falls through to
        // the alias test.
        alternateNames?.let {
            val alternateNamesLowerCase = it.map { name -> name.lowercase(Locale.ENGLISH) }
            if (alternateNamesLowerCase.contains(id.lowercase(Locale.ENGLISH))) {
                return true
            }
        }

        // Only this exact pair matches: "GSteph" in any case matches a building whose _id is
        // "gord", and no other building.
        if (id.lowercase(Locale.ENGLISH) == "gsteph" && _id.lowercase(Locale.ENGLISH) == "gord") {
            return true
        }

        return false
    }
}
