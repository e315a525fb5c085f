/*
 * Composable that looks up the repository from the local Android context and emits no UI of its
 * own.
 */
package uk.ac.mitedor.myliverpool.faqs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo

@Composable
fun FaqList() {
    // Singleton representing the data layer.
    val repo = MyLiverpoolRepo.getInstance(LocalContext.current)
}
