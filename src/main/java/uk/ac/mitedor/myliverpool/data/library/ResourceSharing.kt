/*
 * Gson builds this from JSON, turning the nested "partner" and "status" objects into Partner and
 * Status values while the identifiers and link stay plain strings.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class ResourceSharing(
    @SerializedName("external_id")
    val externalId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("partner")
    val partner: Partner,
    @SerializedName("status")
    val status: Status
)
