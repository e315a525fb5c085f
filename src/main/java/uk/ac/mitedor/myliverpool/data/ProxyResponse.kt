/*
 * Gson model of a proxied reply whose body is parsed as type T, with headers and status.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class ProxyResponse<T>(
    @SerializedName("Body") val body: T,
    @SerializedName("Headers") val headers: List<Header>,
    @SerializedName("ReasonPhrase") val reasonPhrase: String,
    @SerializedName("StatusCode") val statusCode: Int
)
