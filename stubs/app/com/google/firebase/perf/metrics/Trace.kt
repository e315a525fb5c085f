// Stand-in for Firebase Performance (com.google.firebase.perf, not served here): a named timer that
// keeps its attributes and logs its duration when stopped.
package com.google.firebase.perf.metrics

import android.util.Log

class Trace(val name: String) {
    private val attributes = mutableMapOf<String, String>()

    /** Wall-clock times in milliseconds; null until start() or stop(). */
    var startTimeMillis: Long? = null
        private set
    var stopTimeMillis: Long? = null
        private set

    /** Starts, or starts again, the timing. */
    fun start() {
        startTimeMillis = System.currentTimeMillis()
        stopTimeMillis = null
    }

    /** Does nothing unless the trace is running. */
    fun stop() {
        val start = startTimeMillis ?: return
        if (stopTimeMillis != null) return
        val stop = System.currentTimeMillis()
        stopTimeMillis = stop
        Log.d("FirebasePerformance", "Trace $name took ${stop - start} ms $attributes")
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]
}
