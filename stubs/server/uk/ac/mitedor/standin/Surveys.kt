// Stand-in for the app's own server's proxy to the EvaSys survey system (the MyLiverpool API, which
// cannot be had here): part of the stand-in server (see Server.kt). GET v2/evasysproxy/{username}
// answers the open surveys of a signed-in user (data/userdata.json) in the proxy's envelope.
package uk.ac.mitedor.standin

import com.google.gson.JsonArray

object Surveys : Feature {
    override fun install(server: Server) {
        val surveys = server.data("userdata.json").asJsonObject["surveys"].asJsonObject
        server.route("GET", "/v2/evasysproxy/{username}") { request ->
            Accounts.guard(server, request) { username ->
                val body = surveys[username]?.asJsonArray ?: JsonArray()
                server.json(mapOf("Body" to body, "Headers" to emptyList<Any>(), "ReasonPhrase" to "OK", "StatusCode" to 200))
            }
        }
    }
}
