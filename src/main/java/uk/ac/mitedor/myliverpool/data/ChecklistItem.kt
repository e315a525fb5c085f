/*
 * Checklist entry read by Gson with no Room annotations of its own, held inside its parent
 * Checklist.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * Audiences is a list of string lists, and description may be null.
 */
data class ChecklistItem(
    @SerializedName("Audiences")
    val audiences: List<List<String>>,
    @SerializedName("Departments")
    val departments: List<String>,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ID")
    val id: Int,
    @SerializedName("SortIndex")
    val sortIndex: Int,
    @SerializedName("Title")
    val title: String
)
