// Stand-in for the app server's library proxy (POST /v2/almaproxy/{username}), which forwards a
// request to the library system (Ex Libris Alma) for the signed-in user, putting the user's Alma id
// in place of {{userId}}, and wraps Alma's answer in {Body, Headers, ReasonPhrase, StatusCode}:
// part of the stand-in server (see Server.kt). It plays Alma's loans and requests of each user from
// data/library-alma.json: lists them, and renews a loan (a new due date) or refuses as Alma does
// for a loan that is not renewable. Alma's errors come back with Alma's status code.
package uk.ac.mitedor.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object LibraryProxy : Feature {
    private const val ALMA = "https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/"

    private class Patron(val primaryId: String, val loans: MutableList<JsonObject>, val requests: List<JsonObject>)

    private val patrons = HashMap<String, Patron>()
    private var renewDays = 28

    override fun install(server: Server) {
        patrons.clear()
        val data = server.data("library-alma.json").asJsonObject
        renewDays = data["renew_days"].asInt
        data["users"].asJsonObject.entrySet().forEach { (username, value) ->
            val user = value.asJsonObject
            val id = user["primary_id"].asString
            patrons[username] = Patron(
                id,
                user["loans"].asJsonArray.map { loan(it.asJsonObject, id) }.toMutableList(),
                user["requests"].asJsonArray.map { request(it.asJsonObject, id) },
            )
        }
        server.route("POST", "/v2/almaproxy/{username}") { request ->
            Accounts.guard(server, request) { username -> forward(server, username, request.body) }
        }
    }

    private fun forward(server: Server, username: String, body: String): Server.Response {
        val proxied = runCatching { server.gson.fromJson(body, JsonObject::class.java) }.getOrNull()
        val url = proxied?.get("Url")?.takeIf { it.isJsonPrimitive }?.asString
        val method = proxied?.get("Method")?.takeIf { it.isJsonPrimitive }?.asString
        if (url == null || method == null || !url.startsWith(ALMA)) return server.error(400, "Url and Method of the library system are required")
        val patron = patrons[username] ?: return alma(server, 400, error("401861", "User with identifier $username was not found."))
        val path = url.removePrefix(ALMA).substringBefore("?").split("/")
        val query = url.substringAfter("?", "").split("&").filter { it.isNotEmpty() }
            .associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val userId = path[0].replace("{{userId}}", patron.primaryId)
        if (userId != patron.primaryId) return server.error(403, "The proxy answers for the signed-in user only")
        return when {
            method == "GET" && path.size == 2 && path[1] == "loans" ->
                alma(server, 200, JsonObject().apply {
                    add("item_loan", JsonArray().apply { patron.loans.forEach { add(it) } })
                    addProperty("total_record_count", patron.loans.size)
                })
            method == "GET" && path.size == 2 && path[1] == "requests" -> {
                val limit = query["limit"]?.toIntOrNull() ?: 10
                val offset = query["offset"]?.toIntOrNull() ?: 0
                alma(server, 200, JsonObject().apply {
                    val page = patron.requests.drop(offset).take(limit)
                    if (page.isNotEmpty()) add("user_request", JsonArray().apply { page.forEach { add(it) } })
                    addProperty("total_record_count", patron.requests.size)
                })
            }
            method == "POST" && path.size == 3 && path[1] == "loans" && query["op"] == "renew" -> renew(server, patron, path[2])
            else -> alma(server, 400, error("402204", "The request is not supported."))
        }
    }

    /** Renews the loan by the renewal period from its due date (or from now when overdue), unless it may not be renewed. */
    private fun renew(server: Server, patron: Patron, loanId: String): Server.Response {
        val loan = patron.loans.find { it["loan_id"].asString == loanId }
            ?: return alma(server, 400, error("401823", "Loan ID $loanId does not exist."))
        if (!loan["renewable"].asBoolean) return alma(server, 400, error("401822", "Item can not be renewed."))
        val due = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = format().parse(loan["due_date"].asString)!!
            if (before(Calendar.getInstance())) timeInMillis = System.currentTimeMillis()
            add(Calendar.DAY_OF_YEAR, renewDays)
            set(Calendar.HOUR_OF_DAY, 22); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 0)
        }
        loan.addProperty("due_date", format().format(due.time))
        loan.addProperty("last_renew_date", format().format(System.currentTimeMillis()))
        loan.add("last_renew_status", JsonObject().apply { addProperty("value", "RENEWED"); addProperty("desc", "Renewed Successfully") })
        return alma(server, 200, loan)
    }

    /** The proxy's envelope around an answer of Alma, sent with Alma's status. */
    private fun alma(server: Server, status: Int, body: JsonElement) = server.json(JsonObject().apply {
        add("Body", body)
        add("Headers", JsonArray().apply {
            add(JsonObject().apply { addProperty("Key", "Content-Type"); add("Value", JsonArray().apply { add("application/json;charset=UTF-8") }) })
        })
        addProperty("ReasonPhrase", if (status == 200) "OK" else "Bad Request")
        addProperty("StatusCode", status)
    }, status)

    private fun error(code: String, message: String) = JsonObject().apply {
        addProperty("errorsExist", true)
        add("errorList", JsonObject().apply {
            add("error", JsonArray().apply { add(JsonObject().apply { addProperty("errorCode", code); addProperty("errorMessage", message) }) })
        })
    }

    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** A day [days] from today (negative: in the past) at 22:59 UTC, as Alma gives due dates. */
    private fun day(days: Int): String = format().format(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, 22); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 0)
    }.time)

    private fun loan(seed: JsonObject, userId: String) = JsonObject().apply {
        listOf("loan_id", "title", "author", "item_barcode", "mms_id").forEach { add(it, seed[it]) }
        add("location_code", seed["location_code"])
        add("library", seed["location_code"])
        addProperty("user_id", userId)
        addProperty("loan_status", "ACTIVE")
        addProperty("process_status", "NORMAL")
        addProperty("loan_date", day(-seed["loaned_days_ago"].asInt))
        addProperty("due_date", day(seed["due_in_days"].asInt))
        add("renewable", seed["renewable"])
    }

    private fun request(seed: JsonObject, userId: String) = JsonObject().apply {
        listOf("request_id", "title", "author", "request_status", "pickup_location").forEach { add(it, seed[it]) }
        addProperty("user_primary_id", userId)
        addProperty("request_type", "HOLD")
        addProperty("request_date", day(-seed["requested_days_ago"].asInt).substringBefore("T") + "Z")
    }
}
