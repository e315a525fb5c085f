/*
 * Gson reads a total count and a request list; userRequest is null when the "user_request" key is
 * missing.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class RequestResponse(
    @SerializedName("total_record_count")
    val totalRecordCount: Int,
    @SerializedName("user_request")
    val userRequest: List<UserRequest>?
)
