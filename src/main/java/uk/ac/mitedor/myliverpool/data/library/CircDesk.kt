/*
 * Both fields are typed Any, so Gson fills them with whatever JSON value type arrives.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class CircDesk(
    @SerializedName("desc")
    val desc: Any,
    @SerializedName("value")
    val value: Any
)
