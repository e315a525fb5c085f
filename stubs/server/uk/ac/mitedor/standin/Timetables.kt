// Stand-in for the timetables server's student absence endpoints (the app's TimetablesAPI), which
// cannot be had here: part of the stand-in server (see Server.kt), under /timetables/. A student is
// known by the TimetablesToken of data/users.json, sent as a bearer token. Absences are kept per
// user (seeded from data/timetables.json); requested days are checked against the teaching weeks
// (the year outside the vacations), the user's other absences and the permitted range (from
// permittedDaysBefore days ago to permittedDaysAfter days ahead); documents are stored with their
// absence. A user none of whose departments has an absence admin group gets hasAdminGroup = false.
package uk.ac.mitedor.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

object Timetables : Feature {
    private lateinit var config: JsonObject
    private val tokens = HashMap<String, JsonObject>()
    /** Absences by username, as the API shows them (cancelled ones stay, hidden from the list). */
    val absences = HashMap<String, MutableList<JsonObject>>()
    /** Stored documents by docId. */
    val documents = HashMap<Int, ByteArray>()
    private val nextId = AtomicInteger()
    private val nextDoc = AtomicInteger()
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    override fun install(server: Server) {
        config = server.data("timetables.json").asJsonObject
        tokens.clear()
        server.data("users.json").asJsonArray.map { it.asJsonObject }
            .filter { !it["TimetablesToken"].isJsonNull }.forEach { tokens[it["TimetablesToken"].asString] = it }
        absences.clear()
        config["absences"].asJsonObject.entrySet().forEach { (user, list) ->
            absences[user] = list.asJsonArray.map { it.asJsonObject.deepCopy() }.toMutableList()
        }
        documents.clear()
        config["documents"].asJsonObject.entrySet().forEach { (id, data) -> documents[id.toInt()] = Base64.getDecoder().decode(data.asString) }
        nextId.set(absences.values.flatten().maxOf { it["absenceId"].asInt })
        nextDoc.set(documents.keys.maxOrNull() ?: 0)

        route(server, "GET", "student/absences") { user, _ ->
            server.json(mapOf(
                "absences" to mine(user).filter { it["status"].asString != "Cancelled" },
                "studentName" to "${user["FirstName"].asString} ${user["LastName"].asString}",
                "username" to user["Username"].asString,
            ))
        }
        route(server, "GET", "student/absence/reasonList") { _, _ ->
            server.json(reasons().map { mapOf("reasonId" to it["reasonId"].asInt, "reasonDescription" to it["reasonDescription"].asString) })
        }
        route(server, "GET", "student/absence/check") { user, request ->
            val start = date(request.query["startDateTime"]) ?: return@route server.error(400, "startDateTime is required")
            val end = date(request.query["endDateTime"]) ?: return@route server.error(400, "endDateTime is required")
            val reasonId = request.query["reasonId"]?.toIntOrNull() ?: 0
            server.json(check(user, start, end, reasonId, request.query["absenceId"]?.toIntOrNull()))
        }
        route(server, "POST", "student/absence/mobile/create") { user, request ->
            val body = server.gson.fromJson(request.body, JsonObject::class.java)
            refusal(server, user, body, null) ?: run {
                val absence = JsonObject().apply {
                    addProperty("absenceId", nextId.incrementAndGet())
                    addProperty("username", user["Username"].asString)
                    add("reviewedBy", null); add("reviewedDateTime", null); add("staffComments", null)
                    addProperty("createdDateTime", LocalDateTime.now().withNano(0).format(format))
                    add("AbsenceDocs", JsonArray())
                }
                write(user, absence, body)
                mine(user) += absence
                server.json(mapOf("absenceId" to absence["absenceId"].asInt))
            }
        }
        route(server, "PUT", "student/absence/update") { user, request ->
            val body = server.gson.fromJson(request.body, JsonObject::class.java)
            val absence = mine(user).find { it["absenceId"].asInt == body["absenceId"]?.asInt }
                ?: return@route server.error(404, "No such absence")
            if (!absence["isEditable"].asBoolean) return@route server.error(400, "This absence can no longer be changed")
            refusal(server, user, body, absence) ?: run {
                write(user, absence, body)
                server.json("Absence updated")
            }
        }
        route(server, "POST", "student/absence/file/upload") { user, request ->
            val body = server.gson.fromJson(request.body, JsonObject::class.java)
            val absence = mine(user).find { it["absenceId"].asInt == body["absenceId"]?.asInt }
                ?: return@route server.error(404, "No such absence")
            val docs = body["AbsenceDocs"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            if (docs.isEmpty()) return@route server.error(400, "No documents")
            val files = docs.map { doc ->
                val bytes = runCatching { Base64.getDecoder().decode(doc["documentFile"].asString) }.getOrNull()
                if (bytes == null || bytes.isEmpty() || doc["docName"]?.asString.isNullOrBlank())
                    return@route server.error(400, "Invalid document")
                doc to bytes
            }
            files.forEach { (doc, bytes) ->
                val id = nextDoc.incrementAndGet()
                documents[id] = bytes
                absence["AbsenceDocs"].asJsonArray.add(JsonObject().apply {
                    addProperty("docId", id)
                    addProperty("docName", doc["docName"].asString)
                    addProperty("fileExtension", doc["fileExtension"]?.asString.orEmpty())
                })
            }
            server.json("Documents uploaded")
        }
        route(server, "DELETE", "student/absence/deletedoc") { user, request ->
            val docId = request.query["doc_id"]?.toIntOrNull()
            val docs = mine(user).map { it["AbsenceDocs"].asJsonArray }.find { list -> list.any { it.asJsonObject["docId"].asInt == docId } }
                ?: return@route server.error(404, "No such document")
            docs.removeAll { it.asJsonObject["docId"].asInt == docId }
            documents.remove(docId)
            server.json("Document deleted")
        }
        route(server, "PUT", "student/absence/cancel") { user, request ->
            val absence = mine(user).find { it["absenceId"].asInt == request.query["absence_id"]?.toIntOrNull() }
                ?: return@route server.error(404, "No such absence")
            if (!absence["isCancellable"].asBoolean) return@route server.error(400, "This absence cannot be cancelled")
            absence.addProperty("status", "Cancelled")
            absence.addProperty("isEditable", false)
            absence.addProperty("isCancellable", false)
            server.json("Absence cancelled")
        }
    }

    private fun route(server: Server, method: String, path: String, handler: (JsonObject, Server.Request) -> Server.Response) =
        server.route(method, "/timetables/$path") { request ->
            val user = tokens[request.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()]
            when {
                request.headers["x-api-version"] != "1" -> server.error(400, "Unsupported API version")
                user == null -> server.error(401, "Authorization has been denied for this request.")
                else -> handler(user, request)
            }
        }

    private fun mine(user: JsonObject) = absences.getOrPut(user["Username"].asString) { mutableListOf() }

    private fun reasons() = config["reasons"].asJsonArray.map { it.asJsonObject }

    private fun date(text: String?): LocalDate? = runCatching { LocalDateTime.parse(text, format).toLocalDate() }.getOrNull()

    private fun hasAdminGroup(user: JsonObject) =
        user["Departments"]?.takeIf { it.isJsonArray }?.asJsonArray?.any { config["adminGroups"].asJsonObject.has(it.asString) } == true

    private fun vacation(day: LocalDate) = config["vacations"].asJsonArray.map { it.asJsonObject }.any {
        val from = MonthDay.parse("--" + it["from"].asString)
        val to = MonthDay.parse("--" + it["to"].asString)
        val d = MonthDay.from(day)
        if (from <= to) d in from..to else d >= from || d <= to
    }

    /** A teaching day: a weekday outside the vacations. */
    fun teachingDay(day: LocalDate) = day.dayOfWeek !in listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY) && !vacation(day)

    fun permittedRange(): ClosedRange<LocalDate> = LocalDate.now().let {
        it.minusDays(config["permittedDaysBefore"].asLong)..it.plusDays(config["permittedDaysAfter"].asLong)
    }

    private fun days(start: LocalDate, end: LocalDate) = generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }

    /** The answer of the check: what the server asks of a request for these days and reason. */
    private fun check(user: JsonObject, start: LocalDate, end: LocalDate, reasonId: Int, exclude: Int?): Map<String, Any?> {
        val reason = reasons().find { it["reasonId"].asInt == reasonId }
        val long = end.toEpochDay() - start.toEpochDay() + 1 > config["documentAfterDays"].asInt
        val requiresDocument = reason?.get("requiresDocument")?.asBoolean == true || long
        val range = permittedRange()
        val admin = hasAdminGroup(user)
        val display = DateTimeFormatter.ofPattern("d MMMM yyyy")
        return mapOf(
            "isTeachingWeek" to days(start, end).any { teachingDay(it) },
            "teachingWeeksMsg" to "Your absence falls outside teaching weeks: you only need to record absences during teaching weeks.",
            "requiresApproval" to (reason?.get("requiresApproval")?.asBoolean == true || requiresDocument),
            "requiresApprovalMsg" to "This request will be sent to your department's absence administrators for approval.",
            "requiresDocument" to requiresDocument,
            "requiresDocumentMsg" to if (long) "Absences longer than ${config["documentAfterDays"].asInt} consecutive days need supporting documentation."
                else "This reason needs supporting documentation.",
            "morningStartTime" to config["morningStartTime"].asString,
            "morningEndTime" to config["morningEndTime"].asString,
            "afternoonStartTime" to config["afternoonStartTime"].asString,
            "afternoonEndTime" to config["afternoonEndTime"].asString,
            "requestDateOverlap" to mine(user).any {
                it["status"].asString != "Cancelled" && it["absenceId"].asInt != exclude &&
                    date(it["startDateTime"].asString)!! <= end && date(it["endDateTime"].asString)!! >= start
            },
            "requestDateOverlapMsg" to "These dates overlap an absence you have already recorded.",
            "hasAdminGroup" to admin,
            "hasAdminGroupMsg" to if (admin) null else "Your department does not manage absences through the app.",
            "earliestPermittedDate" to range.start.atStartOfDay().format(format),
            "latestPermittedDate" to range.endInclusive.atStartOfDay().format(format),
            "earliestPermittedDateMsg" to "Absences can be recorded from ${range.start.format(display)}.",
            "latestPermittedDateMsg" to "Absences can be recorded up to ${range.endInclusive.format(display)}.",
        )
    }

    /** Why a request (new, or a change of [existing]) cannot be recorded; null when it can. */
    private fun refusal(server: Server, user: JsonObject, body: JsonObject, existing: JsonObject?): Server.Response? {
        val start = date(body["startDateTime"]?.asString) ?: return server.error(400, "Invalid start date")
        val end = date(body["endDateTime"]?.asString) ?: return server.error(400, "Invalid end date")
        val reasonId = body["reasonId"]?.asInt ?: 0
        if (reasons().none { it["reasonId"].asInt == reasonId }) return server.error(400, "Unknown reason")
        if (end < start) return server.error(400, "The end date is before the start date")
        val partDay = body["partDay"]?.asString ?: "ALL"
        if (partDay != "ALL" && (partDay !in listOf("AM", "PM") || start != end))
            return server.error(400, "Only a single day can be part of a day")
        val check = check(user, start, end, reasonId, existing?.get("absenceId")?.asInt)
        val moved = existing == null || date(existing["startDateTime"].asString) != start || date(existing["endDateTime"].asString) != end
        return when {
            check["hasAdminGroup"] != true -> server.error(403, check["hasAdminGroupMsg"] as String)
            moved && start < permittedRange().start -> server.error(400, check["earliestPermittedDateMsg"] as String)
            moved && end > permittedRange().endInclusive -> server.error(400, check["latestPermittedDateMsg"] as String)
            check["isTeachingWeek"] != true -> server.error(400, check["teachingWeeksMsg"] as String)
            check["requestDateOverlap"] == true -> server.error(409, check["requestDateOverlapMsg"] as String)
            else -> null
        }
    }

    /** Writes the request's fields into [absence], with what the server works out from them. */
    private fun write(user: JsonObject, absence: JsonObject, body: JsonObject) {
        val start = date(body["startDateTime"].asString)!!
        val end = date(body["endDateTime"].asString)!!
        val reason = reasons().first { it["reasonId"].asInt == body["reasonId"].asInt }
        val partDay = body["partDay"]?.asString ?: "ALL"
        val check = check(user, start, end, reason["reasonId"].asInt, absence["absenceId"]?.asInt)
        val approval = check["requiresApproval"] == true
        absence.addProperty("reasonId", reason["reasonId"].asInt)
        absence.addProperty("reasonDescription", reason["reasonDescription"].asString)
        absence.addProperty("comment", body["comment"]?.takeIf { !it.isJsonNull }?.asString)
        absence.addProperty("otherReasonDetails", body["otherReasonDetails"]?.takeIf { !it.isJsonNull }?.asString)
        absence.addProperty("status", if (approval) "Pending" else "Approved")
        absence.addProperty("approved", !approval)
        absence.addProperty("selfCert", !approval)
        absence.addProperty("isEditable", approval)
        absence.addProperty("isCancellable", true)
        absence.addProperty("startDateTime", start.atStartOfDay().format(format))
        absence.addProperty("endDateTime", end.atTime(23, 59, 59).format(format))
        absence.addProperty("partDay", partDay)
        absence.addProperty("absenceDays",
            if (partDay == "ALL") days(start, end).count { it.dayOfWeek !in listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY) }.toFloat() else 0.5f)
    }
}
