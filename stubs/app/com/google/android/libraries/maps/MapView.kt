// Stand-in for the Maps SDK v3 beta (not served here): a plain view that draws a background and a
// dot per marker around the camera target, and hands out its GoogleMap on the main thread.
package com.google.android.libraries.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import kotlin.math.pow

class MapView(context: Context) : FrameLayout(context) {
    private val map = GoogleMap { postInvalidate() }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0))
        setWillNotDraw(false)
    }

    // No tiles are loaded and nothing runs in the background, so the lifecycle calls have nothing
    // to start or stop.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    /** Called at once on the main thread, otherwise posted to it. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onMapReady(map)
        } else {
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val target = map.cameraTarget ?: return
        // Plain equirectangular placement: 256 px for the whole world at zoom 0, doubling per level.
        val pxPerDegree = 256f * 2f.pow(map.cameraZoom) / 360f
        val radius = 6f * resources.displayMetrics.density
        for (marker in map.markers) {
            val x = width / 2f + (marker.position.longitude - target.longitude).toFloat() * pxPerDegree
            val y = height / 2f - (marker.position.latitude - target.latitude).toFloat() * pxPerDegree
            canvas.drawCircle(x, y, radius, dotPaint)
        }
    }
}
