/*
 * Converts integer lists to comma-joined text for Room and back again.
 */
package uk.ac.mitedor.myliverpool.events.model.faq

import androidx.room.TypeConverter

class FAQConverters {

    @TypeConverter
    fun fromIntList(item: List<Int>): String {
        return item.joinToString(",")
    }

    @TypeConverter
    fun toIntList(item: String): List<Int> {
        // Empty lists are saved as empty text, and splitting that would give one blank entry that
        // toInt cannot parse.
        if (item.isBlank()) return emptyList()
        return item.split(",").map { it.toInt() }
    }

}
