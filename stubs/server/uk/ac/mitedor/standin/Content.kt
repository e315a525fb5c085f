// Stand-in for the app's own server's content part (the MyLiverpool API, which cannot be had here):
// part of the stand-in server (see Server.kt). It serves the events, event modules, categories,
// types, tags, residences, FAQs, featured tag and checklists of data/content.json, keeps them in
// memory, and lets tests change them (addEvent, removeEvent) as the university's editors would.
// Event dates in the file are days from today ("+2T10:00"), so the events stay current.
package uk.ac.mitedor.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

object Content : Feature {
    private val LISTS = listOf("eventmodules", "eventcategories", "eventtypes", "tags", "residences", "faqs", "checklists")

    /** The events as the server holds them now (dates expanded). */
    val events = CopyOnWriteArrayList<JsonObject>()
    private val lists = HashMap<String, JsonArray>()
    private var featuredTag: JsonElement? = null
    private lateinit var server: Server

    /** Event fields the file may leave out, with the values the server sends for them. */
    private val DEFAULTS = mapOf<String, Any?>(
        "Audiences" to null, "BookingRequired" to false, "BookingURL" to null, "Compulsory" to false, "Departments" to emptyList<String>(),
        "Description" to null, "EventSeriesTitle" to null, "Featured" to false, "ImageDescription" to null, "ImageUrl" to null,
        "InASeries" to false, "InformationURL" to null, "LocationAddress" to null, "LocationName" to null, "LocationLatitude" to null,
        "LocationLongitude" to null, "LocationNotes" to null, "OnlineEventURL" to null, "OrganiserName" to null,
        "OrganiserEmailAddress" to null, "OrganiserTelephoneNumber" to null, "OrganiserImageUrl" to null, "Price" to 0.0,
        "Recurring" to false, "Tags" to emptyList<String>(), "VideoDescription" to null, "VideoUrl" to null,
    )

    override fun install(server: Server) {
        this.server = server
        val text = server.file("content.json").readText().replace("{server}", server.url)
        val data = server.gson.fromJson(text, JsonObject::class.java)
        LISTS.forEach { lists[it] = data[it].asJsonArray }
        featuredTag = data["featuredtag"]
        events.clear()
        data["events"].asJsonArray.forEach { addEvent(it.asJsonObject) }

        LISTS.forEach { name -> server.route("GET", "/v2/$name") { server.json(lists[name]) } }
        server.route("GET", "/images/{name}") { request ->
            val image = server.file("images/" + request.params["name"])
            if (image.isFile) Server.Response(200, headers = mapOf("Content-Type" to "image/png"), bytes = image.readBytes())
            else server.error(404, "No image")
        }
        server.route("GET", "/v2/featuredtag") { server.json(featuredTag) }
        server.route("GET", "/v2/events") { request ->
            val now = LocalDateTime.now()
            val past = request.query["includePast"] != "false"
            val future = request.query["includeFuture"] != "false"
            server.json(events.filter {
                val ended = LocalDateTime.parse(it["EndDatetime"].asString).isBefore(now)
                if (ended) past else future
            })
        }
    }

    /**
     * Adds (or replaces, by EventId) an event as the editors would; fields left out take their
     * defaults, dates may be days from today ("+1T10:00"), and LastModifiedTimestamp is set now.
     */
    fun addEvent(event: JsonObject) {
        val full = server.gson.toJsonTree(DEFAULTS).asJsonObject
        event.entrySet().forEach { (k, v) -> full.add(k, v) }
        for (key in listOf("StartDatetime", "EndDatetime")) full.addProperty(key, date(full[key].asString))
        if (!event.has("LastModifiedTimestamp")) full.addProperty("LastModifiedTimestamp", LocalDateTime.now().toString())
        events.removeIf { it["EventId"].asInt == full["EventId"].asInt }
        events += full
    }

    fun addEvent(json: String) = addEvent(server.gson.fromJson(json, JsonObject::class.java))

    fun removeEvent(id: Int) = events.removeIf { it["EventId"].asInt == id }

    private fun date(value: String): String {
        if (!value.startsWith("+") && !value.startsWith("-")) return value
        val day = LocalDate.now().plusDays(value.substringBefore("T").toLong())
        return day.format(DateTimeFormatter.ISO_LOCAL_DATE) + "T" + value.substringAfter("T") + ":00"
    }
}
