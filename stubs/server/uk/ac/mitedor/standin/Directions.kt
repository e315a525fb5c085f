// Stand-in for the Google Directions API (maps.googleapis.com/maps/api/directions/json) that the
// event screen asks for the route from the user to the event: part of the stand-in server (see
// Server.kt). It answers with one leg along the straight line between the two points, its distance
// on the sphere and the time at the mode's speed, in the Directions JSON shape (encoded polyline).
package uk.ac.mitedor.standin

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object Directions : Feature {
    /** Metres a second of each travel mode. */
    private val speeds = mapOf("walking" to 1.4, "bicycling" to 4.2, "driving" to 11.0, "transit" to 8.0)

    override fun install(server: Server) {
        server.route("GET", "/maps/api/directions/json") { request ->
            val from = point(request.query["origin"])
            val to = point(request.query["destination"])
            val speed = speeds[request.query["mode"] ?: "driving"]
            // Any non-empty client value passes, with no signature check, unlike Google's service,
            // which refuses unsigned or unknown clients.
            if (from == null || to == null || speed == null || request.query["client"].isNullOrEmpty()) {
                server.json(mapOf("geocoded_waypoints" to emptyList<Any>(), "routes" to emptyList<Any>(), "status" to "INVALID_REQUEST"))
            } else {
                server.json(route(from, to, speed))
            }
        }
    }

    private fun point(text: String?): Pair<Double, Double>? {
        val parts = text?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() } ?: return null
        return if (parts.size == 2 && parts[0] in -90.0..90.0 && parts[1] in -180.0..180.0) parts[0] to parts[1] else null
    }

    private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val (la1, lo1) = Math.toRadians(a.first) to Math.toRadians(a.second)
        val (la2, lo2) = Math.toRadians(b.first) to Math.toRadians(b.second)
        val h = sin((la2 - la1) / 2).let { it * it } + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).let { it * it }
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private fun route(from: Pair<Double, Double>, to: Pair<Double, Double>, speed: Double): Map<String, Any> {
        val metres = metres(from, to).roundToInt()
        val seconds = (metres / speed).roundToLong()
        val distance = mapOf("text" to if (metres < 1000) "$metres m" else "%.1f km".format(metres / 1000.0), "value" to metres)
        val minutes = maxOf(1, ((seconds + 30) / 60).toInt())
        val duration = mapOf("text" to if (minutes == 1) "1 min" else "$minutes mins", "value" to seconds)
        val start = mapOf("lat" to from.first, "lng" to from.second)
        val end = mapOf("lat" to to.first, "lng" to to.second)
        val line = mapOf("points" to encode(listOf(from, to)))
        // travel_mode is always WALKING here, whatever the mode asked for; Google's steps carry
        // the mode that was requested.
        val step = mapOf("distance" to distance, "duration" to duration, "start_location" to start, "end_location" to end,
            "polyline" to line, "travel_mode" to "WALKING")
        // The addresses stay empty here, and geocoded_waypoints is always empty, where Google
        // fills both from geocoding the two points.
        val leg = mapOf("distance" to distance, "duration" to duration, "start_address" to "", "end_address" to "",
            "start_location" to start, "end_location" to end, "steps" to listOf(step),
            "traffic_speed_entry" to emptyList<Any>(), "via_waypoint" to emptyList<Any>())
        val bounds = mapOf(
            "northeast" to mapOf("lat" to maxOf(from.first, to.first), "lng" to maxOf(from.second, to.second)),
            "southwest" to mapOf("lat" to minOf(from.first, to.first), "lng" to minOf(from.second, to.second)))
        return mapOf(
            "geocoded_waypoints" to emptyList<Any>(),
            "routes" to listOf(mapOf("bounds" to bounds, "legs" to listOf(leg), "overview_polyline" to line, "summary" to "")),
            "status" to "OK")
    }

    /** Google's encoded polyline format: zigzag deltas of 1e-5 degrees in 5-bit chunks. */
    private fun encode(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for ((lat, lng) in points) {
            val la = (lat * 1e5).roundToLong()
            val lo = (lng * 1e5).roundToLong()
            for (delta in listOf(la - lastLat, lo - lastLng)) {
                var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (v >= 0x20) {
                    out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                    v = v shr 5
                }
                out.append((v + 63).toInt().toChar())
            }
            lastLat = la
            lastLng = lo
        }
        return out.toString()
    }
}
