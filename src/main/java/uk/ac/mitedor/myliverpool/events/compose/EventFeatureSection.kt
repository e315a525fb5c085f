/*
 * Draws a tappable home-screen card with a heading, an image and a caption. The card's click
 * handler reads the user info that the repository exposes as LiveData. It then navigates to an
 * events home URI chosen by whether the user is staff. The navigation target is computed at tap
 * time, so it reflects the latest user info rather than the value present when the card was first
 * drawn.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.theming.R

@Composable
fun HomeEventFeatureSection(navController: NavController, modifier: Modifier = Modifier){
    // observeAsState yields null until the LiveData emits. It recomposes on each new value, so the
    // click lambda captures the current user info.
    val userInfo by MyLiverpoolRepo.getInstance(LocalContext.current).myUserInfo.observeAsState()
    val context = LocalContext.current
    Column(
        modifier = modifier
            .padding(vertical = 12.dp)
            .clickable {
                // Missing user info counts as non-staff. A tap before the first emission, or with
                // a null isStaff, goes to the non-staff events home.
                val isStaff = userInfo?.isStaff ?: false
                // The string from EventsHomeUri.get is parsed into a Uri so navigate can match it
                // as a deep link against the navigation graph.
                val uri = Uri.parse(EventsHomeUri.get(context, isStaff))
                navController.navigate(uri)
            }
    ) {
        // The heading, image and caption sit inside the clickable Column, so a tap anywhere on the
        // card triggers the same navigation.
        Text(text = "Explore a range of events", style = MaterialTheme.typography.h1)
        // image
        Image(
            painter = painterResource(R.drawable.image_activities),
            contentDescription = "Support section image",
            modifier = Modifier
                .padding(vertical = 12.dp)
                .background(colorResource(R.color.light_blue))
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.FillWidth
        )
        // text under image
        Text(text = "View events", style = MaterialTheme.typography.body2)
    }
}
