/*
 * Shows the library section: a header, the user's library barcode drawn as a QR image when one
 * exists, and a link text, with taps navigating to the library deep link. The barcode comes from
 * the repository's LiveData observed as Compose state, so the QR image appears once a non-empty
 * barcode is emitted. makeQRCode builds a bitmap the same 220dp size as the shown image, scaled by
 * screen density.
 */
package uk.ac.mitedor.myliverpool.library

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

@Composable
fun LibraryFeatureSection(
    navController: NavController,
    modifier: Modifier = Modifier,
    analyticsTag: String? = null,
) {
    val context = LocalContext.current
    // The observed value is null until the LiveData has emitted.
    val userInfo = MyLiverpoolRepo.getInstance(context).myUserInfo.observeAsState()
    val analytics = Analytics.getInstance(LocalContext.current)

    Column(
        modifier
            .fillMaxWidth()
            .clickable {
                navController.navigate(Uri.parse(DeepLinks.Library.uri))
            },
        Arrangement.Top,
        Alignment.Start,
    ) {
        Text(
            stringResource(id = R.string.library_feature_header),
            style = MaterialTheme.typography.h1,
        )

        // The safe call folds a null userInfo, a null barcode and an empty barcode into one check,
        // so the QR code is only built when there is data to encode.
        if (!userInfo.value?.libraryBarcode.isNullOrEmpty()) {
            Image(
                makeQRCode(LocalDensity.current.density, userInfo.value?.libraryBarcode ?: ""),
                "Students in library",
                modifier = Modifier
                    .clickable {
                        // This inner clickable takes taps on the image, so the outer Column's
                        // handler does not fire for them; both go to the same deep link.
                        navController.navigate(Uri.parse(DeepLinks.Library.uri))
                    }
                    .size(
                        220.dp,
                    )
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 8.dp)
            )
        }

        Text(stringResource(R.string.library_link_text), style = MaterialTheme.typography.body2)
    }
}

private fun makeQRCode(screenDensity: Float, barcode: String): ImageBitmap {
    // Kept equal to the 220.dp image size so each bitmap pixel matches one device pixel; at
    // density 2.75 this gives 605 px.
    val onScreenSizeInDp = 220
    // Size of the QR code bitmap in pixels
    val sizeInPx = (onScreenSizeInDp * screenDensity).toInt()

    val writer = MultiFormatWriter()
    // A margin of 0 drops the quiet-zone border, so the modules fill the whole requested size.
    val dataMatrix: BitMatrix = writer.encode(
        barcode,
        BarcodeFormat.QR_CODE,
        sizeInPx,
        sizeInPx,
        mapOf(Pair(EncodeHintType.MARGIN, 0))
    )

    return Bitmap.createBitmap(
        sizeInPx,
        sizeInPx,
        Bitmap.Config.ARGB_8888
    ).apply {
        setPixels(
            IntArray(sizeInPx * sizeInPx) {
                // Pixels are filled row by row: with a size of 605, index 606 maps to x=1, y=1,
                // and set modules become black.
                if (dataMatrix[it % sizeInPx, it / sizeInPx]) Color.BLACK else Color.WHITE
            },
            0,
            sizeInPx,
            0,
            0,
            sizeInPx,
            sizeInPx
        )
    }.asImageBitmap()
}
