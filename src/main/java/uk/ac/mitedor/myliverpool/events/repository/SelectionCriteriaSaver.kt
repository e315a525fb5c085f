/*
 * Lets Compose's saveable state keep a SelectionCriteria across recreation by writing it to a JSON
 * string with Gson and reading that string back into a new object on restore.
 */
package uk.ac.mitedor.myliverpool.events.repository

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.SelectionCriteria

class SelectionCriteriaSaver : Saver<SelectionCriteria, String> {
    override fun restore(value: String): SelectionCriteria {
        val gson = Gson()
        val data: SelectionCriteria = gson.fromJson(value, SelectionCriteria::class.java)
        return data
    }

    override fun SaverScope.save(value: SelectionCriteria): String? {
        val gson = Gson()
        return gson.toJson(value)
    }
}
