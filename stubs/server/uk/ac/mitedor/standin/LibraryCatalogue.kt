// Stand-in for the library catalogue (Sierra) that the app's PIN login talks to: its sign-on page
// (CAS: /iii/cas/login with the name, ID number and PIN form, and the "choose a new PIN" form) and
// its REST API (/iii/sierra-api/: authorize, token, info/token, patrons): part of the stand-in
// server (see Server.kt). The patrons come from data/library-catalogue.json; a patron whose PIN is
// null must choose one at sign-on. A sign-on gives a ticket, the ticket an authorization code, the
// code (once) an access token for that patron.
package uk.ac.mitedor.standin

import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object LibraryCatalogue : Feature {
    private const val API = "/iii/sierra-api/"
    private const val INVALID = "Sorry, the information you submitted was invalid. Please try again."
    private const val NEW_PIN = "Please enter a new PIN."

    /** Patrons by ID number; their PINs change when a patron chooses a new one. */
    val patrons = LinkedHashMap<String, JsonObject>()
    private val loginTickets = ConcurrentHashMap.newKeySet<String>()
    private val serviceTickets = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()

    override fun install(server: Server) {
        patrons.clear(); loginTickets.clear(); serviceTickets.clear(); codes.clear(); tokens.clear()
        server.data("library-catalogue.json").asJsonArray.forEach { patrons[it.asJsonObject["id"].asString] = it.asJsonObject }

        // OAuth authorize: without a service ticket, to the sign-on page; with one, back to the client with a code
        server.route("GET", "${API}authorize") { request ->
            val redirect = request.query["redirect_uri"] ?: return@route server.error(400, "redirect_uri is required")
            val ticket = request.query["ticket"]
            if (ticket == null) {
                val service = "${server.url.trimEnd('/')}${API}authorize?" + listOf("client_id", "redirect_uri", "response_type", "state")
                    .joinToString("&") { "$it=${enc(request.query[it].orEmpty())}" }
                redirectTo("${server.url}iii/cas/login?service=${enc(service)}")
            } else {
                val patron = serviceTickets.remove(ticket) ?: return@route server.error(401, "Unknown ticket")
                val code = UUID.randomUUID().toString().replace("-", "")
                codes[code] = patron
                redirectTo("$redirect?code=$code&state=${enc(request.query["state"].orEmpty())}")
            }
        }
        server.route("GET", "/iii/cas/login") { request -> page(server, request.query["service"].orEmpty(), newLoginTicket(), null) }
        server.route("POST", "/iii/cas/login") { request -> signOn(server, request) }
        // the page that sets the sign-on cookie, then back to the service with the ticket
        server.route("GET", "/iii/cas/ticket") { request ->
            // the service is this catalogue's authorize, whatever host name the client gave it
            val service = request.query["service"].orEmpty().replace(Regex("^https?://[^/]+/"), server.url)
            Server.Response(302, headers = mapOf("Location" to "$service&ticket=${request.query["ticket"].orEmpty()}",
                "Set-Cookie" to "CASTGC=TGT-${UUID.randomUUID()}; Path=/iii/cas"))
        }

        server.route("POST", "${API}token") { request ->
            val patron = request.query["code"]?.let { codes.remove(it) }
            when {
                !request.headers["authorization"].orEmpty().startsWith("Basic ") -> server.json(mapOf("error" to "invalid_client"), 401)
                patron == null -> server.json(mapOf("error" to "invalid_grant"), 400)
                else -> {
                    val token = UUID.randomUUID().toString()
                    tokens[token] = patron
                    server.json(mapOf("access_token" to token, "token_type" to "bearer", "expires_in" to 3600))
                }
            }
        }
        server.route("GET", "${API}v5/info/token") { request ->
            bearer(server, request) { patron ->
                server.json(mapOf("patronId" to patron["patron_id"].asString, "keyId" to "key-${patron["patron_id"].asString}",
                    "grantType" to "authorization_code", "authorizationScheme" to "Bearer", "expiresIn" to 3600, "roles" to emptyList<Any>()))
            }
        }
        server.route("GET", "${API}v5/patrons/{patronId}") { request ->
            bearer(server, request) { patron ->
                if (patron["patron_id"].asString != request.params["patronId"]) server.error(403, "Not this patron's record")
                else server.json(mapOf("id" to patron["patron_id"].asInt, "names" to listOf(patron["name"].asString),
                    "barcodes" to listOf(patron["barcode"].asString), "emails" to listOf(patron["email"].asString),
                    "patronType" to patron["patron_type"].asInt, "homeLibraryCode" to patron["home_library"].asString,
                    "addresses" to emptyList<Any>(), "uniqueIds" to listOf(patron["id"].asString)))
            }
        }
        // The patron's loans and holds moved to the library system behind the app server's proxy
        // (LibraryProxy): the catalogue keeps none.
        listOf("checkouts", "holds").forEach { list ->
            server.route("GET", "${API}v5/patrons/{patronId}/$list") { request ->
                bearer(server, request) { patron ->
                    if (patron["patron_id"].asString != request.params["patronId"]) server.error(403, "Not this patron's record")
                    else server.json(mapOf("total" to 0, "start" to 0, "entries" to emptyList<Any>()))
                }
            }
        }
    }

    /** The sign-on form post: name, ID number (code) and PIN, or a new PIN twice (pin1, pin2). */
    private fun signOn(server: Server, request: Server.Request): Server.Response {
        val form = request.form
        val service = request.query["service"].orEmpty()
        val lt = form["lt"].orEmpty()
        if (lt !in loginTickets) return page(server, service, newLoginTicket(), INVALID)
        val patron = patrons[form["code"].orEmpty().trim()]
            ?.takeIf { it["name"].asString.equals(form["name"].orEmpty().trim(), ignoreCase = true) }
            ?: return page(server, service, lt, INVALID)
        val pin = patron["pin"].takeIf { !it.isJsonNull }?.asString
        if (pin == null) {
            val pin1 = form["pin1"] ?: return page(server, service, lt, NEW_PIN)
            if (pin1 != form["pin2"] || !pin1.matches(Regex("\\d{4,8}"))) return page(server, service, lt, NEW_PIN)
            patron.addProperty("pin", pin1)
        } else if (form["pin"] != pin) {
            return page(server, service, lt, INVALID)
        }
        loginTickets.remove(lt)
        val ticket = "ST-" + UUID.randomUUID()
        serviceTickets[ticket] = patron["id"].asString
        return redirectTo("${server.url}iii/cas/ticket?ticket=$ticket&service=${enc(service)}")
    }

    private fun bearer(server: Server, request: Server.Request, handler: (JsonObject) -> Server.Response): Server.Response {
        val patron = tokens[request.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()]?.let { patrons[it] }
            ?: return server.error(401, "invalid_token")
        return handler(patron)
    }

    private fun newLoginTicket() = ("LT-" + UUID.randomUUID()).also { loginTickets += it }

    /** The sign-on page: the form (with its login ticket), and a message when there is one. */
    private fun page(server: Server, service: String, lt: String, message: String?): Server.Response {
        val action = "/iii/cas/login?service=${enc(service)}"
        val html = "<html><body>" + (message?.let { "<div id=\"msg\" class=\"errors\">$it</div>" } ?: "") +
            "<form id=\"fm1\" class=\"fm-v clearfix\" method=\"post\" action=\"$action\">" +
            (if (message == NEW_PIN) "<input name=\"pin1\" type=\"password\"/><input name=\"pin2\" type=\"password\"/>"
            else "<input name=\"name\"/><input name=\"code\"/><input name=\"pin\" type=\"password\"/>") +
            "<input type=\"hidden\" name=\"lt\" value=\"$lt\" /><input type=\"hidden\" name=\"_eventId\" value=\"submit\" /></form></body></html>"
        return Server.Response(200, html, mapOf("Content-Type" to "text/html;charset=UTF-8"))
    }

    private fun redirectTo(location: String) = Server.Response(302, headers = mapOf("Location" to location))

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
