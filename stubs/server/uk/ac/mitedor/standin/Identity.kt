// Stand-in for the Microsoft identity platform that the sign-in (MSAL) stand-in asks for tokens:
// part of the stand-in server (see Server.kt). It issues an access token for an account listed
// in data/users.json and refuses any other account.
package uk.ac.mitedor.standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Identity : Feature {
    /** Access token -> username, for every token issued in this run. */
    val tokens = ConcurrentHashMap<String, String>()

    override fun install(server: Server) {
        val accounts = server.data("users.json").asJsonArray.map { it.asJsonObject["Username"].asString }.toSet()
        server.route("POST", "/oauth2/v2.0/token") { request ->
            val account = request.form["username"].orEmpty()
            if (account !in accounts) {
                server.json(mapOf("error" to "invalid_grant"), 400)
            } else {
                val token = UUID.randomUUID().toString()
                tokens[token] = account
                server.json(mapOf("access_token" to token, "token_type" to "Bearer"))
            }
        }
    }
}
