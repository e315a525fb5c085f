/*
 * Fetches the featured tag, caches it as JSON in preferences and publishes it to observers; a
 * failed fetch changes nothing.
 */
package uk.ac.mitedor.myliverpool

import android.util.Log
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.data.FeaturedTag

suspend fun MyLiverpoolRepo.updateFeaturedTag() {
    Log.d("featuredTag", "Updating...")
    val result = webService.getFeaturedTag()
    Log.d("featuredTag", "result: $result")
    if (result is ApiResult.Success) {
        with(pref.edit()) {
            val gson = Gson()
            putString("featuredTag", gson.toJson(result.result))
            apply()
        }
        // postValue can be called off the main thread, where this suspend function may run.
        _featuredTag.postValue(result.result as FeaturedTag)
    }
}
