// Stand-in for the app's own server's notification history (the MyLiverpool API, which cannot be
// had here): part of the stand-in server (see Server.kt). GET v2/notifications/{username} answers
// the pushes sent to a signed-in user (data/userdata.json), newest first.
package uk.ac.mitedor.standin

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Notifications : Feature {
    /** Username -> notifications sent to them. */
    val sent = ConcurrentHashMap<String, MutableList<JsonObject>>()

    override fun install(server: Server) {
        sent.clear()
        server.data("userdata.json").asJsonObject["notifications"].asJsonObject.entrySet().forEach { (user, list) ->
            sent[user] = CopyOnWriteArrayList(list.asJsonArray.map { it.asJsonObject })
        }
        server.route("GET", "/v2/notifications/{username}") { request ->
            Accounts.guard(server, request) { username ->
                server.json(sent[username].orEmpty().sortedByDescending { it["Timestamp"].asString })
            }
        }
    }
}
