/*
 * Department name and code pair read by Gson from JSON.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class Department(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Code")
    val code: String
)
