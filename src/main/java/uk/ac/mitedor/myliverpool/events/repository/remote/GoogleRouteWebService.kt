/*
 * Fetches walking directions between two map points from Google's directions service and adds a
 * signature to each outgoing request. The constructor builds an OkHttp client with a logging
 * interceptor followed by RequestSigner, then a Retrofit client whose base URL a stored preference
 * can override. getRoute returns an empty LiveData at once, runs the call in a coroutine on the
 * shared IO context and posts the parsed route when it arrives. On any exception the stack trace
 * is printed and the LiveData never receives a value.
 */
package uk.ac.mitedor.myliverpool.events.repository.remote

import android.content.Context
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.libraries.maps.model.LatLng

import java.nio.charset.Charset

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.model.google.GoogleRoute

/**
 * Google Route web service
 */
class GoogleRouteWebService(val ctx: Context) {

    val api: GoogleRouteAPI

    val scope: CoroutineContext

    // Appends an HMAC-SHA1 signature of the request path and query to every request
    private class RequestSigner(val ctx: Context): Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var url = chain.request().url.toString()
            val query = url.replace(Regex("^.*com"), "")
            var secret = ctx.getString(R.string.route_secret)
            val signature = hmac(secret, query)
            // Joining with "&" relies on the URL already having a query, which getRoute always
            // supplies.
            url = "$url&signature=$signature"
            // The new request is built from the URL alone, so it is a plain GET.
            val request = Request.Builder().url(url).build()
            return chain.proceed(request)
        }

        private fun hmac(key: String, value: String): String {
            return try {
                val enc = Charset.forName("UTF-8")
                // The secret is stored as Base64 text and decoded to raw key bytes, while the
                // result is encoded with the URL-safe alphabet so it can sit in a query string.
                val secretKey = SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "HmacSHA1")
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(secretKey)
                Base64.encodeToString(
                    mac.doFinal(value.toByteArray(enc)),
                    Base64.URL_SAFE
                )
            } catch (ex: Exception) {
                ""
            }
        }
    }

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder().addInterceptor(logging).addInterceptor(
            RequestSigner(ctx)).build()
        // The path in GoogleRouteAPI starts with "/", so it resolves from the host root.
        // The directions server; the setting routeBaseUrl points it at another server
        val baseUrl = ctx.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE)
            .getString("routeBaseUrl", null) ?: "https://maps.googleapis.com"
        api = Retrofit.Builder().baseUrl(baseUrl)
            .client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(GoogleRouteAPI::class.java)
        // Every coroutine launched from getRoute shares this one parent Job and runs on IO
        // threads.
        scope = Job() + Dispatchers.IO
    }

    fun getRoute(from: LatLng, to: LatLng): LiveData<GoogleRoute> {
        val data = MutableLiveData<GoogleRoute>()
        CoroutineScope(scope).launch {
            try {
                // Coordinates go out as "lat,lng" text, such as "53.4,-2.97", and the API sends
                // origin and destination without further encoding.
                val origin = "${from.latitude},${from.longitude}"
                val destination = "${to.latitude},${to.longitude}"
                val response = api.getRoute(origin, destination, "walking", ctx.getString(R.string.route_client))
                // postValue is used because this runs off the main thread.
                data.postValue(response)
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
        }
        return data
    }
}
