/*
 * Composable content lambda that picks what to render from a LibraryRepo.LibraryLoginStatus. On
 * SUCCESS it draws nothing and, guarded by the flag in doneNextDelegate, runs next and records an
 * analytics choice. On NEW_PIN it shows LibraryNewPinPage, and on any other status it shows
 * LibraryLoginPage with repo and next.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo

private class LibraryLoginStatusContent(
    private val next: () -> Unit,
    private val analytics: Analytics,
    private val repo: LibraryRepo,
    private val dirty: Int,
    private val doneNextDelegate: MutableState<Boolean>,
) : Function3<LibraryRepo.LibraryLoginStatus, Composer, Int, Unit> {
    override fun invoke(it: LibraryRepo.LibraryLoginStatus, composer: Composer, changed: Int) {
        var dirtyFlags = changed
        // When the 0xe bits of changed are clear, the status's change state is still unknown, so
        // the composer is asked: 4 marks it changed, 2 unchanged.
        if ((dirtyFlags and 0xe) == 0) {
            dirtyFlags = dirtyFlags or if (composer.changed(it)) 4 else 2
        }
        // Skip recomposition when the status is unchanged and skipping is allowed
        if ((dirtyFlags and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The start and end trace calls are paired, each running under the same
            // isTraceInProgress check.
            if (isTraceInProgress()) {
                traceEventStart(325140263, changed, -1,
                    "uk.ac.mitedor.myliverpool.library.compose.LibraryLogin.<anonymous>.<anonymous>.<anonymous> (LibraryLogin.kt:65)")
            }
            when (it) {
                LibraryRepo.LibraryLoginStatus.SUCCESS -> {
                    composer.startReplaceableGroup(186168038)
                    composer.endReplaceableGroup()
                    // Only when the flag helper returns false does it run next, then pass true to
                    // the second helper and record the analytics choice.
                    if (!accessLibraryLoginLambda5(doneNextDelegate)) {
                        next.invoke()
                        accessLibraryLoginLambda6(doneNextDelegate, true)
                        analytics.trackChoice("Library Onboarding Login")
                    }
                }
                LibraryRepo.LibraryLoginStatus.NEW_PIN -> {
                    composer.startReplaceableGroup(186168193)
                    LibraryNewPinPage(composer, 0)
                    composer.endReplaceableGroup()
                }
                else -> {
                    composer.startReplaceableGroup(186168245)
                    // Example: dirty = 2 gives 2 shl 3 = 16, 16 and 0x70 = 16, and 16 or 8 = 24 as
                    // the flags passed to LibraryLoginPage.
                    LibraryLoginPage(repo,
                        next,
                        composer,
                        dirty shl 3 and 0x70 or 8)
                    composer.endReplaceableGroup()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
