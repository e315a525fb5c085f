/*
 * Stores list-valued entity fields in Room as JSON text using Gson. Each from/to pair must use the
 * same element type, or stored rows will not decode. Every call creates a new Gson instance. Only
 * the nested-list pair accepts null and returns null; the other pairs take and return non-null
 * values.
 */
package uk.ac.mitedor.myliverpool.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import uk.ac.mitedor.myliverpool.data.ChecklistItem
import uk.ac.mitedor.myliverpool.data.EventModuleItem
import uk.ac.mitedor.myliverpool.data.FaqItem

class TypeConverters {

    @TypeConverter
    fun fromStringList(input: List<String>): String {
        return Gson().toJson(input)
    }

    @TypeConverter
    fun toStringList(input: String): List<String> {
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime.
        // Otherwise erasure would leave Gson with only a raw List.
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun fromStringListList(input: List<List<String>>?): String? {
        // Event audiences may be null (everyone): stored as SQL NULL
        return input?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun toStringListList(input: String?): List<List<String>>? {
        // A null column returns null before parsing. This keeps "no audience" separate from an
        // empty list, which is stored as "[]".
        if (input == null) return null
        val type = object : TypeToken<List<List<String>>>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun fromFaqItemList(input: List<FaqItem>): String {
        return Gson().toJson(input)
    }

    @TypeConverter
    fun toFaqItemList(input: String): List<FaqItem> {
        // Without this TypeToken, Gson would decode each element as a generic map instead of a
        // FaqItem, and the list would fail later when used.
        val type = object : TypeToken<List<FaqItem>>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun fromChecklistItemList(input: List<ChecklistItem>): String {
        return Gson().toJson(input)
    }

    @TypeConverter
    fun toChecklistItemList(input: String): List<ChecklistItem> {
        val type = object : TypeToken<List<ChecklistItem>>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun fromEventModuleItemList(input: List<EventModuleItem>): String {
        return Gson().toJson(input)
    }

    @TypeConverter
    fun toEventModuleItemList(input: String): List<EventModuleItem> {
        val type = object : TypeToken<List<EventModuleItem>>() {}.type
        return Gson().fromJson(input, type)
    }

}
