/*
 * Picks which library login screen to show from the repository's login status and advances the
 * flow through next once login succeeds. The doneNext state comes from the caller, so the guard
 * against repeated advancing survives recompositions of this content.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo

@ExperimentalComposeUiApi
internal class LoginStatusContent(
    private val next: () -> Unit,
    private val analytics: Analytics,
    private val repo: LibraryRepo,
    private val doneNext: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        status: LibraryRepo.LibraryLoginStatus,
    ) {
        // Any status other than SUCCESS or NEW_PIN falls through to the login page, which gets the
        // repository and the same next callback.
        when (status) {
            LibraryRepo.LibraryLoginStatus.SUCCESS -> {
                // Advance only once, even if recomposed while still successful
                if (!doneNext.value) {
                    next()
                    // The flag is set straight after next(), so later recompositions that still
                    // see SUCCESS skip both the advance and the analytics event.
                    doneNext.value = true
                    analytics.trackChoice("Library Onboarding Login")
                }
            }

            LibraryRepo.LibraryLoginStatus.NEW_PIN -> {
                LibraryNewPinPage()
            }

            else -> {
                LibraryLoginPage(repo, next)
            }
        }
    }
}
