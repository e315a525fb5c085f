package uk.ac.mitedor.myliverpool.absence

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Logs failures of the bottom sheet toggle coroutine instead of crashing.
class BottomSheetExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Only logs the exception under the "BottomSheet" tag, so the failure stays silent to the
     * user.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BottomSheet", "Expanding", exception)
    }
}
