package uk.ac.mitedor.myliverpool.support

import androidx.compose.runtime.Composable
import uk.ac.mitedor.myliverpool.support.compose.UsefulContacts
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

internal object SupportPagerAdapterComposables {

    val lambda1: @Composable () -> Unit = { UsefulContacts() }

    /**
     * lambda2 applies the app theme around lambda1; lambda1 on its own renders UsefulContacts
     * unthemed.
     */
    val lambda2: @Composable () -> Unit = {
        MyLiverpoolTheme.WithTheme(lambda1)
    }

}

/**
 * The useful contacts page in the app theme.
 */
@Composable
internal fun UsefulContactsContent() {
    SupportPagerAdapterComposables.lambda2()
}
