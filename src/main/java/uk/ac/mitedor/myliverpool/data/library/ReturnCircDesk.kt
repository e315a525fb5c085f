/*
 * Each field is typed Any, so Gson stores whatever JSON shape arrives: a string, number, map or
 * list.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class ReturnCircDesk(
    @SerializedName("desc")
    val desc: Any,
    @SerializedName("link")
    val link: Any,
    @SerializedName("value")
    val value: Any
)
