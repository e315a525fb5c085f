/*
 * Backs an event detail screen. It loads an event from the repository, toggles the event's planner
 * state and follows the device location through LocationManager callbacks. It also fetches a route
 * between two points, draws the first leg on a GoogleMap and publishes that leg. Location updates
 * start on construction if fine-location permission is held; pause stops them and resume restarts
 * them, and locationAvailable reflects whether a request is active.
 */
package uk.ac.mitedor.myliverpool.events.viewmodels

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Polyline
import com.google.android.libraries.maps.model.PolylineOptions

import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.model.google.GoogleRoute
import uk.ac.mitedor.myliverpool.events.model.google.Leg
import uk.ac.mitedor.myliverpool.events.model.schedule.Venue
import uk.ac.mitedor.myliverpool.events.repository.remote.GoogleRouteWebService

class ViewEventViewModel(application: Application) : AndroidViewModel(application), LocationListener {

    /**
     * Holds the one route line drawn on the map, so that drawRoute can remove it before drawing a
     * replacement.
     */
    private var polyLine : Polyline? = null
    private val repo = MyLiverpoolRepo.getInstance(application.applicationContext)
    private val calendarSync = CalendarSync.getInstance(application.applicationContext)
    private val googleWebService = GoogleRouteWebService(application.applicationContext)
    private val lm = application.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Starts false and becomes true only after a provider accepts the update request; resume
     * checks it to avoid requesting twice.
     */
    private val _locationAvailable = MutableLiveData<Boolean>(false)
    fun locationAvailable() : LiveData<Boolean> = _locationAvailable

    private val tag = "ViewEventViewModel"

    /**
     * Kotlin runs initialisers in declaration order, so this block must come after lm and
     * _locationAvailable, which initLocation uses.
     */
    init {
        initLocation()
    }

    private val _loc = MutableLiveData<Location>()
    val location : LiveData<Location>
        get() = _loc

    private val _buildingLocation = MutableLiveData<LatLng>()
    val buildingLocation : LiveData<LatLng>
        get() = _buildingLocation

    private val _routeInfo = MutableLiveData<Leg>()
    val routeInfo : LiveData<Leg>
        get() = _routeInfo

    @SuppressLint("MissingPermission")
    private fun initLocation() {
        // Without fine-location permission nothing is requested, and locationAvailable keeps its
        // current value.
        if (ContextCompat.checkSelfPermission(getApplication<Application>().applicationContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // You can use the API that requires the permission.
            try {
                // Asks for a fix at most every 5000 ms and after 20 m of movement; if the GPS
                // request throws, the passive provider is tried with the same limits.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 20f, this)
                _locationAvailable.postValue(true)
            } catch (e: Exception) {
                try {
                    lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 20f, this)
                    _locationAvailable.postValue(true)
                } catch (e: Exception) {
                    _locationAvailable.postValue(false)
                }
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        _loc.postValue(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    /**
     * Re-enabling any provider retries the whole request chain, starting from GPS.
     */
    override fun onProviderEnabled(provider: String) {
        initLocation()
    }

    override fun onProviderDisabled(provider: String) {
        lm.removeUpdates(this)
        _locationAvailable.postValue(false)
    }

    /**
     * Uses value rather than postValue, so this must run on the main thread; the flag is cleared
     * at once so a following resume requests updates again.
     */
    fun pause() {
        lm.removeUpdates(this)
        _locationAvailable.value = false
    }

    fun resume() {
        if (_locationAvailable.value != true) initLocation()
    }

    fun getItem(eventId: Int): LiveData<MyLiverpoolEvent> = repo.getItem(eventId)

    fun addToPlanner(eventId: Int, add: Boolean) = repo.addToPlanner(eventId, add)

    fun getBuilding(venue: Venue) {
        _buildingLocation.postValue(LatLng(venue.lat, venue.lng))
    }

    fun getRoute(origin: LatLng, destination: LatLng): LiveData<GoogleRoute> = googleWebService.getRoute(origin, destination)

    fun drawRoute(route: GoogleRoute, map: GoogleMap) {
        // A response with no routes, or with no legs, is ignored, and any earlier line stays on
        // the map.
        if (route.routes.isNotEmpty() && route.routes[0].legs.isNotEmpty()) {
            polyLine?.remove()
            val points = mutableListOf<LatLng>()
            // Concatenates the decoded points of every step of the first leg, in order, into one
            // continuous line.
            route.routes[0].legs[0].steps.forEach {
                points.addAll(decodePolyLine(it.polyline.points))
            }
            val color = ContextCompat.getColor(getApplication<Application>().applicationContext,
                                               R.color.dark_royal_blue)

            polyLine = map.addPolyline(PolylineOptions().addAll(points).color(color))
            _routeInfo.postValue(route.routes.first().legs.first())
        }
    }

    /**
     * Decodes an encoded polyline string into a list of [LatLng] points.
     */
    fun decodePolyLine(encodedPath: String) : List<LatLng> {
        val len = encodedPath.length
        var index = 0
        val path = mutableListOf<LatLng>()
        var lat = 0
        var lng = 0

        while (index < len) {
            // Each character carries five data bits plus a continuation bit, and continues while b
            // >= 0x1f because b is one less than the chunk; starting result at 1 cancels those
            // subtracted ones and the continuation bits, leaving only data bits.
            var result = 1
            var shift = 0
            var b: Int
            do {
                b = encodedPath[index++].toInt() - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            // A set low bit marks a negative delta: a result of 5 gives (5 shr 1).inv() = -3, and
            // a result of 4 gives +2. lat is a running sum of these deltas.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            shift = 0
            result = 1
            do {
                b = encodedPath[index++].toInt() - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Values are integers in units of 1e-5 degrees, so a running lat of 5150000 becomes
            // 51.5.
            path.add(LatLng(lat * 1e-5, lng * 1e-5))
        }
        return path
    }

    /**
     * The number before the first '/' is taken as the day: '21/03' gives 'st', while '11/03' and
     * '12/03' give 'th'. A null date gives an empty string, and a non-integer first part makes
     * toInt throw NumberFormatException.
     */
    fun dateOrdinal(date: String?) : String {
        return if (date != null) {
            when (date.split("/")[0].toInt()) {
                1,21,31 -> "st"
                2,22 -> "nd"
                3,23 -> "rd"
                else -> "th"
            }
        } else ""
    }
}
