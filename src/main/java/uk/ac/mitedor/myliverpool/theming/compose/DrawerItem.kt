/*
 * Draws one navigation-drawer entry: a title with an underline, an arrow icon, and a divider
 * below. Clicking anywhere on the entry navigates to the deep-link URI. The entry shows as
 * selected when the observed current destination's id equals navItemId. When selected, the title
 * uses the h6 style and the underline takes a visible colour. Otherwise the title uses body1 and
 * the underline is painted in the background colour.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination

@Composable
fun DrawerItem(title: String, deepLinkUriString: String, navItemId:Int,
               navDestinationLiveData: LiveData<NavDestination>,navController:NavController) {
    // This is null until the LiveData first emits, so nothing is shown as selected before then.
    val currentState by navDestinationLiveData.observeAsState()
    Column(modifier = Modifier
        .clickable {
            // The whole column, divider included, is the touch target; navigation is by deep-link
            // URI while selection is matched by navItemId, so the two must point at the same
            // destination.
            navController.navigate(Uri.parse(deepLinkUriString))
        }
        .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        Row(modifier = Modifier
            .padding(start = 24.dp, top = 24.dp, end = 32.dp, bottom = 18.dp)
            .fillMaxWidth(),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically)
        {
            // Holds the title's laid-out width in pixels. It starts at 0, so the first frame draws
            // no underline until onTextLayout writes the real width and triggers a recomposition.
            val lineWidth = remember {
                mutableStateOf(0)
            }
            val isDestination=currentState != null && currentState!!.id == navItemId
            val textStyle= if (isDestination) MaterialTheme.typography.h6 else MaterialTheme.typography.body1

            // Underline is as wide as the laid-out text
            val realLineWidth = with(LocalDensity.current) {
                lineWidth.value.toDp()
            }
            // When not selected, the underline is still laid out but matches the background. This
            // keeps its 3dp height, so the row's height does not change when selection toggles.
            val lineColor=if (isDestination) MaterialTheme.typography.h6.color else MaterialTheme.colors.background
            Column {
                Text(text = title,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .background(MaterialTheme.colors.background), style = textStyle,
                    onTextLayout ={
                            value: TextLayoutResult -> lineWidth.value = (value.size.width)
                })
                Spacer(modifier = Modifier.height(3.dp))
                // The underline uses the same 12dp horizontal padding as the Text, so it starts
                // under the first glyph and spans exactly the measured text width.
                Box(modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 0.dp)
                    .background(lineColor)
                    .width(realLineWidth)
                    .height(
                        3.dp
                    ))
            }

            Column{
                Image(painter = painterResource(uk.ac.mitedor.myliverpool.theming.R.drawable.arrow_icon),
                    contentDescription = "Arrow")
                // With the row centring vertically, this spacer puts the arrow's centre 4dp above
                // its column's centre. The text's centre sits 3dp above (3dp spacer plus 3dp
                // underline), so the arrow lines up with the title rather than the underline.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
        MyLiverpoolTheme.MLDivider()
    }
}
