/*
 * Builds a Retrofit client for the building points-of-interest endpoint and turns its result into
 * an ApiResult. The client has a logging interceptor and Gson conversion, and the coroutine
 * context pairs a new Job with the IO dispatcher.
 */
package uk.ac.mitedor.myliverpool.events.repository.remote

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import uk.ac.mitedor.myliverpool.events.model.poi.Building
import uk.ac.mitedor.myliverpool.ApiResult

/**
 * The POI web service
 */
class POIWebService {

    val api: POIAPI
    val scope: CoroutineContext

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        api = Retrofit.Builder().baseUrl("https://api.campus.example/pois/api/")
            .client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(POIAPI::class.java)
        scope = Job() + Dispatchers.IO
    }

    /**
     * A successful call yields Success holding the building list, and any exception becomes a
     * TemporaryError with a fixed message.
     */
    private suspend fun getPOIsDirect(): ApiResult<List<Building>, String> {
        return try {
            val response1 = api.getPOIs()
            val response = api.getPOIs()
            ApiResult.Success(response)
        } catch (ex: Exception) {
            ApiResult.TemporaryError("Unable to get POIs")
        }
    }
}
