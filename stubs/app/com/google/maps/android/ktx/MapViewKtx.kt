// Stand-in for maps-v3-ktx (com.google.maps.android.ktx, not served here): awaitMap over getMapAsync.
package com.google.maps.android.ktx

import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun MapView.awaitMap(): GoogleMap = suspendCoroutine { continuation ->
    getMapAsync { continuation.resume(it) }
}
