package uk.ac.mitedor.myliverpool.events.model

/**
 * This class holds the device registration details needed by the service
 */

data class DeviceRegistration (val studentid:String, val pushtoken:String,
                               val deviceid:String,
    val accesskey:String = "ACCESS_KEY_PLACEHOLDER")
