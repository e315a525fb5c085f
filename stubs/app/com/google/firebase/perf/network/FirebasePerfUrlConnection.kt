// Stand-in for Firebase Performance (com.google.firebase.perf, not served here): opens the URL
// without recording any network metric.
package com.google.firebase.perf.network

import java.io.InputStream
import java.net.URL

object FirebasePerfUrlConnection {
    @JvmStatic
    fun openStream(url: URL): InputStream = url.openStream()
}
