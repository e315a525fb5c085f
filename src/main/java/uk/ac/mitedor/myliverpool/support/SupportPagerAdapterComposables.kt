package uk.ac.mitedor.myliverpool.support

import androidx.compose.runtime.Composable
import uk.ac.mitedor.myliverpool.support.compose.UsefulContacts
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

internal object SupportPagerAdapterComposables {

    val usefulContacts: @Composable () -> Unit = { UsefulContacts() }

    /**
     * themedUsefulContacts applies the app theme around usefulContacts; usefulContacts on its own renders UsefulContacts
     * unthemed.
     */
    val themedUsefulContacts: @Composable () -> Unit = {
        MyLiverpoolTheme.WithTheme(usefulContacts)
    }

}

/**
 * The useful contacts page in the app theme.
 */
@Composable
internal fun UsefulContactsContent() {
    SupportPagerAdapterComposables.themedUsefulContacts()
}
