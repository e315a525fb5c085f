/*
 * Gson reads the page bounds from "from_page" and "to_page" and keeps them as strings, not
 * numbers.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class RequiredPagesRange(
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("to_page")
    val toPage: String
)
