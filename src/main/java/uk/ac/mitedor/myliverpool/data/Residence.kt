package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * AudienceID may be absent or null in the JSON, so audienceId is nullable while id and name are
 * not.
 */
data class Residence(
    @SerializedName("AudienceID") val audienceId: String?,
    @SerializedName("ID") val id: Int,
    @SerializedName("Name") val name: String
)
