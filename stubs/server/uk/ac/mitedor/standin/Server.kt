// Stand-in for the app's own servers, which cannot be had here: one small HTTP server on this
// machine's loopback address (JDK HttpServer + Gson), holding a few users and their data from the
// files in stubs/server/data and keeping every change in memory. Each part of the app's servers is
// a Feature (see FEATURES) that adds its routes. Tests and the launcher start it in-process.
package uk.ac.mitedor.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** A part of the app's servers: installs its routes and state into the server. */
fun interface Feature {
    fun install(server: Server)
}

/** Every part of the app's servers that the stand-in plays. */
val FEATURES = listOf<Feature>(Identity, Accounts, Content, Devices, Notifications, Surveys, Directions, LibraryProxy, LibraryCatalogue, Timetables)

class Server(private val dataDir: File = File("stubs/server/data")) : AutoCloseable {
    val gson: Gson = GsonBuilder().serializeNulls().create()

    class Request(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
    ) {
        /** Fields of a form-encoded body. */
        val form: Map<String, String> get() = decode(body)
    }

    class Response(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap(), val bytes: ByteArray = body.toByteArray())

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base URL of this server, ending in "/". */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        FEATURES.forEach { it.install(this) }
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
    }

    /** Adds a route; a pattern part in braces ("/v2/users/{username}") is a parameter. */
    fun route(method: String, pattern: String, handler: (Request) -> Response) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) }), names, handler)
    }

    fun json(value: Any?, status: Int = 200, headers: Map<String, String> = emptyMap()) =
        Response(status, gson.toJson(value), headers + ("Content-Type" to "application/json"))

    fun error(status: Int, message: String) = json(mapOf("Message" to message), status)

    /** Reads a data file of stubs/server/data as JSON. */
    fun data(name: String): JsonElement = gson.fromJson(File(dataDir, name).readText(), JsonElement::class.java)

    /** A data file of stubs/server/data (e.g. an image). */
    fun file(name: String): File = File(dataDir, name)

    fun <T> data(name: String, type: Class<T>): T = gson.fromJson(File(dataDir, name).readText(), type)

    fun start(): Server = apply { http.start() }

    override fun close() = http.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val request = { route: Route, match: MatchResult ->
            Request(
                exchange.requestMethod, path,
                route.names.zip(match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap(),
                decode(exchange.requestURI.rawQuery.orEmpty()),
                exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
                exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            )
        }
        val response = routes.firstNotNullOfOrNull { route ->
            route.pattern.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let { route.handler(request(route, it)) }
        } ?: error(404, "No route for ${exchange.requestMethod} $path")
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = response.bytes
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}

private fun decode(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
}
