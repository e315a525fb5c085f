package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class Checklist(
    @SerializedName("ChecklistItems")
    val checklistItems: List<ChecklistItem>,
    @SerializedName("ChecklistTitle")
    val checklistTitle: String,
    @SerializedName("SortIndex")
    val sortIndex: Int
)
