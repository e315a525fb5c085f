// Stand-in for the app's own server's accounts part (the MyLiverpool API, which cannot be had here):
// part of the stand-in server (see Server.kt). It plays the protocol of the app's ApiInterceptor:
// every request carries the client id with its SHA-512 hash ("<data>.<timestamp>.<salt>"), and the
// user's session token, which the server hands out in the x-myliverpool-user-token response header
// at sign-in, comes back only hashed the same way. Sign-in is by the access token of the identity
// stand-in (GET /v3/users/authenticate) or by password (GET /v2/users/{username}/authenticate);
// user endpoints answer 401 when the hashed token matches no session of that user.
package uk.ac.mitedor.standin

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Accounts : Feature {
    const val CLIENT_ID = "YOUR_CLIENT_ID"
    const val SALT = "YOUR_HASH_SALT"

    /** Users by username, as in data/users.json. */
    val users = LinkedHashMap<String, JsonObject>()
    private val passwords = HashMap<String, String>()
    private var departments = emptyList<JsonObject>()

    /** Session tokens of each user (a user may be signed in on several devices). */
    val sessions = ConcurrentHashMap<String, MutableSet<String>>()

    override fun install(server: Server) {
        users.clear()
        sessions.clear()
        server.data("users.json").asJsonArray.forEach { users[it.asJsonObject["Username"].asString] = it.asJsonObject }
        val accounts = server.data("accounts.json").asJsonObject
        passwords.clear()
        accounts["passwords"].asJsonObject.entrySet().forEach { (k, v) -> passwords[k] = v.asString }
        departments = accounts["departments"].asJsonArray.map { it.asJsonObject }

        server.route("GET", "/v3/users/authenticate") { request ->
            val token = request.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
            val username = Identity.tokens[token]
            when {
                !clientOk(request) -> server.error(401, "Unknown client")
                username == null || username !in users -> server.error(401, "Authorization has been denied for this request.")
                else -> signedIn(server, username)
            }
        }
        server.route("GET", "/v2/users/{username}/authenticate") { request ->
            val username = request.params["username"]!!
            val password = request.headers["x-myliverpool-user-token"]
            when {
                !clientOk(request) -> server.error(401, "Unknown client")
                username !in users || passwords[username] != password -> server.error(401, "Invalid username/password")
                else -> signedIn(server, username)
            }
        }
        server.route("GET", "/v2/users/{username}") { request ->
            guard(server, request) { server.json(users[it]) }
        }
        server.route("GET", "/v2/userimages/{username}") { request ->
            guard(server, request) {
                val photo = server.file("photos/$it.png")
                if (photo.exists()) Server.Response(200, headers = mapOf("Content-Type" to "image/png"), bytes = photo.readBytes())
                else server.error(404, "No photo")
            }
        }
        server.route("GET", "/v2/departments") { request ->
            if (clientOk(request)) server.json(departments) else server.error(401, "Unknown client")
        }
    }

    /** Starts a session for [username] (as a sign-in does) and returns its token. */
    fun newSession(username: String): String {
        val token = UUID.randomUUID().toString()
        sessions.getOrPut(username) { ConcurrentHashMap.newKeySet() }.add(token)
        return token
    }

    /** Ends every session of [username], so its next request gets 401. */
    fun endSessions(username: String) {
        sessions.remove(username)
    }

    private fun signedIn(server: Server, username: String) =
        server.json(users[username], headers = mapOf("x-myliverpool-user-token" to newSession(username)))

    /** Whether the request carries the app's client id with its hash for the request's timestamp. */
    fun clientOk(request: Server.Request): Boolean {
        val timestamp = request.headers["x-myliverpool-timestamp"] ?: return false
        return request.headers["x-myliverpool-client-id"] == CLIENT_ID &&
            request.headers["x-myliverpool-client-id-hash"] == hash(CLIENT_ID, timestamp)
    }

    /** The user of the path's {username} when the request's hashed token matches a session of theirs, else null. */
    fun user(request: Server.Request): String? {
        val username = request.params["username"] ?: return null
        val timestamp = request.headers["x-myliverpool-timestamp"] ?: return null
        val sent = request.headers["x-myliverpool-user-token"] ?: return null
        if (!clientOk(request)) return null
        return username.takeIf { sessions[username].orEmpty().any { hash(it, timestamp) == sent } }
    }

    /** Answers [handler] for the signed-in user of the path's {username}, or 401. For every user endpoint. */
    fun guard(server: Server, request: Server.Request, handler: (String) -> Server.Response): Server.Response {
        val username = user(request) ?: return server.error(401, "Authorization has been denied for this request.")
        return handler(username)
    }

    fun hash(data: String, timestamp: String): String =
        MessageDigest.getInstance("SHA-512").digest("$data.$timestamp.$SALT".toByteArray())
            .joinToString("") { "%02x".format(it) }
}
