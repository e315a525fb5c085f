/*
 * Suspending toggle for the bottom sheet that expands it when collapsed and otherwise collapses
 * it. It returns only after that animation call finishes.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.material.BottomSheetScaffoldState

internal class ToggleBottomSheetAction(
    private val bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    suspend operator fun invoke() {
        if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        } else {
            bottomSheetScaffoldState.bottomSheetState.collapse()
        }

    }
}
