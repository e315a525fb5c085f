package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class EventTag(
        @SerializedName("ID")
        val id: Int,
        @SerializedName("Name")
        val name: String
)
