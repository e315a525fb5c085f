// Stand-in for Firebase Cloud Messaging: see FirebaseMessaging.kt.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String> = emptyMap(), val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
