package uk.ac.mitedor.myliverpool.profile.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.profile.R

/**
 * The licences and acknowledgements text of the app, with its version, as the acknowledgements
 * screen of the main navigation shows it.
 */
@Composable
fun Acknowledgements() {
    Text(
        text = stringResource(R.string.ack_body, "2.6.3 (Build 5370)"),
        style = MaterialTheme.typography.body1,
        modifier = Modifier
            .padding(24.dp)
            .verticalScroll(rememberScrollState())
    )
}
