package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

// Shows two sample events side by side: one with a short title, one with a long title.
@Composable
internal fun ExamplesPreview(
    content: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only the body text, the two timestamps and the title differ between the samples;
            // every other constructor argument is a fixed placeholder.
            FeatureSectionEvent(
                MyLiverpoolEvent(
                    1, emptyList(), false, null, false, emptyList(), "body text", "2022-05-02T12:30:00", "a",
                    null, "", false, null, null, false, null, null, null, null, null, null, null, null, null,
                    null, null, 0.0, false, "2022-05-02T12:00:00", emptyList(), "One Line", null, null, null,
                    false
                ),
                rememberNavController()
            )

            // This title is long enough to wrap, so the row shows how a multi-line title lays out
            // beside a single-line one.
            FeatureSectionEvent(
                MyLiverpoolEvent(
                    1, emptyList(), false, null, false, emptyList(), "body text", "2022-02-08T12:30:00", "a",
                    null, "", false, null, null, false, null, null, null, null, null, null, null, null, null,
                    null, null, 0.0, false, "2022-02-08T12:00:00", emptyList(),
                    "very definitely two lines at least in this title.", null, null, null, false
                ),
                rememberNavController()
            )
        }
    }
) {
    content()
}
