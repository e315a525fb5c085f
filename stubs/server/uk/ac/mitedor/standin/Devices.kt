// Stand-in for the app's own server's device registry (the MyLiverpool API, which cannot be had
// here): part of the stand-in server (see Server.kt). A signed-in user's devices post their push
// token (POST v2/devices/{username}/post) and delete it (.../delete), as form fields; the answers
// are the JSON strings the app's MyLiverpoolRepo checks. Tests read the registry from [devices].
package uk.ac.mitedor.standin

import java.util.concurrent.ConcurrentHashMap

object Devices : Feature {
    /** Username -> (device id -> push token), as registered in this run. */
    val devices = ConcurrentHashMap<String, MutableMap<String, String>>()

    override fun install(server: Server) {
        devices.clear()
        server.route("POST", "/v2/devices/{username}/post") { request ->
            Accounts.guard(server, request) { username ->
                val deviceId = request.form["DeviceId"]
                val token = request.form["PushToken"]
                val mine = devices.getOrPut(username) { ConcurrentHashMap() }
                when {
                    deviceId.isNullOrBlank() || token.isNullOrBlank() || request.form["Username"] != username ->
                        server.error(400, "DeviceId, PushToken and Username are required")
                    mine[deviceId] == token -> server.json("No change in data or device not found.")
                    else -> { mine[deviceId] = token; server.json("Device posted") }
                }
            }
        }
        server.route("POST", "/v2/devices/{username}/delete") { request ->
            Accounts.guard(server, request) { username ->
                val deviceId = request.form["DeviceId"].orEmpty()
                if (devices[username]?.remove(deviceId) != null) server.json("Device deleted")
                else server.json("Device has not been deleted or device not found.")
            }
        }
    }
}
