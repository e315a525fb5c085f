/*
 * Carries a target URL and method, serialised by Gson as Url and Method.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class ProxyRequest(
    @SerializedName("Url") val url: String,
    @SerializedName("Method") val method: String
)
