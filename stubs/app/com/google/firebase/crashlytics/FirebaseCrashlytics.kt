// Stand-in for Firebase Crashlytics (crash reporting to Google's cloud, which cannot be had
// here): it keeps the custom keys and the log of this run and writes them to the device log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val customKeys = mutableMapOf<String, Any>()

    fun setCustomKey(key: String, value: Any) {
        customKeys[key] = value
        Log.d("Crashlytics", "$key = $value")
    }

    fun log(message: String) {
        Log.d("Crashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
