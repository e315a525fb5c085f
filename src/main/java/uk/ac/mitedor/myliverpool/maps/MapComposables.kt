/*
 * Shows a Google map centred on a coordinate with a marker, and an onboarding screen that asks for
 * fine location permission. Both LocationMapView overloads pass a MapView from
 * rememberMapViewWithLifecycle and numeric coordinates to MapViewContainer. That container adds
 * the marker, centres the camera and enables the my-location layer once per map view, then zooms
 * in on each view update. LocationOnboarding shows text and an animation, requests the permission,
 * and calls next only once, recording the user's choice in analytics.
 */
package uk.ac.mitedor.myliverpool.maps

import android.Manifest
import android.content.pm.PackageManager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.maps.android.ktx.awaitMap

import java.util.Locale

import kotlinx.coroutines.launch

import uk.ac.mitedor.myliverpool.analytics.Analytics

@Composable
fun LocationMapView(
  latitude: String,
  longitude: String,
  modifier: Modifier = Modifier,
) {
  MapViewContainer(
    rememberMapViewWithLifecycle(),
    latitude.toDouble(),
    longitude.toDouble(),
    modifier
  )
}

@Composable
fun LocationMapView(
  latitude: Double,
  longitude: Double,
  modifier: Modifier = Modifier,
) {
  val mapView: MapView = rememberMapViewWithLifecycle()

  MapViewContainer(
    mapView,
    latitude,
    longitude,
    modifier
  )
}

@Composable
private fun MapViewContainer(
  mapView: MapView,
  latitude: Double,
  longitude: Double,
  modifier: Modifier = Modifier
) {
  val location = remember(latitude, longitude) { LatLng(latitude, longitude) }
  // Keyed on mapView, so a new map view starts uninitialised and the effect below sets it up
  // again. When isInit becomes true, the effect restarts because its key changed, and then returns
  // at once.
  val isInit = remember(mapView) { mutableStateOf(false) }

  val context = LocalContext.current

  LaunchedEffect(mapView, isInit.value) {
    // Marker and camera are set up only once per map view
    if (isInit.value) {
      return@LaunchedEffect
    }

    // Suspends until the map is ready, so the marker and camera calls below never run against an
    // uninitialised map.
    val map = mapView.awaitMap()

    map.addMarker(MarkerOptions().position(location))
    map.moveCamera(CameraUpdateFactory.newLatLng(location))

    // The my-location layer needs the runtime permission. Enabling it without that permission
    // throws SecurityException, so it is turned on only when the check passes.
    val locationPermissionCheck = ContextCompat.checkSelfPermission(context,
      Manifest.permission.ACCESS_FINE_LOCATION)
    if (locationPermissionCheck == PackageManager.PERMISSION_GRANTED) {
      map.isMyLocationEnabled = true
    }

    isInit.value = true
  }

  val coroutineScope = rememberCoroutineScope()

  // The update lambda runs after the view is attached and again on recomposition. Each run
  // launches a coroutine that recentres at zoom 13, which overrides the unzoomed camera move made
  // during setup.
  AndroidView({ mapView }, modifier) {
    coroutineScope.launch {
      val map = it.awaitMap()

      map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13f))
    }
  }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationOnboarding(next: () -> Unit) {
  val context = LocalContext.current

  val analytics = Analytics.getInstance(context)

  val locationPermissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)

  val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.location))
  // Guards next and the analytics event so they fire at most once. This matters because the
  // not-available content runs on every recomposition, and the allow button can be tapped
  // repeatedly.
  val doneNext = remember { mutableStateOf(false) }

  Column {
    Text("Find your way".uppercase(Locale.ROOT),
      style = MaterialTheme.typography.subtitle1)

    Text("Share your location",
      style = MaterialTheme.typography.h1)

    Text("Never be late again with maps and directions from your current location",
      style = MaterialTheme.typography.body1)

    Spacer(Modifier.height(16.dp))
    LottieAnimation(
      composition = composition,
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
    )
    Spacer(Modifier.height(32.dp))

    // The not-granted content shows until the user answers. The not-available content shows after
    // the request is denied, and the trailing content shows once the permission is granted.
    PermissionRequired(
      permissionState = locationPermissionState,
      permissionNotGrantedContent = {
        Button(
          {
            // Tapping this button opens the system permission prompt.
            locationPermissionState.launchPermissionRequest()
          },
          modifier = Modifier.fillMaxWidth(),
          contentPadding = PaddingValues(24.dp, 16.dp)
        ) {
          Text("Remind me later".uppercase())
        }
      },
      permissionNotAvailableContent = {
        if (!doneNext.value) {
          // This runs during composition rather than on a click, so onboarding moves on by itself
          // as soon as the permission is not available.
          analytics.trackChoice("Location Onboarding Skip")
          next()
          doneNext.value = true
        }
      }
    ) {
      // Even after the permission is granted, the user still has to tap to continue.
      Button({
        if (!doneNext.value) {
          analytics.trackChoice("Location Onboarding Allow Access")
          next()
          doneNext.value = true
        }
      },
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(24.dp, 16.dp)
      ) {
        Text("Allow access".uppercase())
      }
    }
  }
}
