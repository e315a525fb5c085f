// Stand-in for Firebase Performance (com.google.firebase.perf, not served here): traces are only
// timed and logged on the device, nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

object FirebasePerformance {
    /** Returns a trace that is already started. */
    @JvmStatic
    fun startTrace(name: String): Trace = Trace(name).also { it.start() }
}
