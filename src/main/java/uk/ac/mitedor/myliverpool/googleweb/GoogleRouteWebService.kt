/*
 * Fetches a walking route between two coordinates from the Maps directions endpoint and returns it
 * as LiveData. getRoute launches an IO coroutine that calls the Retrofit API. The API's OkHttp
 * client passes each request through RequestSigner, which appends a signature, and the parsed
 * GoogleRoute is posted back to the LiveData.
 */
package uk.ac.mitedor.myliverpool.googleweb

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

import uk.ac.mitedor.myliverpool.googleweb.google.GoogleRoute

class GoogleRouteWebService(val ctx: Context) {

    /**
     * Interceptors run in the order added, so the logging interceptor sees each request before it
     * is signed.
     */
    val api = Retrofit.Builder()
        .baseUrl("https://maps.googleapis.com")
        .client(
            OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor())
                .addInterceptor(RequestSigner(ctx))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(GoogleRouteAPI::class.java)

    /**
     * Every getRoute call launches into this same parent Job on the IO dispatcher.
     */
    val scope: CoroutineContext = Job() + Dispatchers.IO

    // Appends an HMAC-SHA1 signature of the URL path and query to every request
    private class RequestSigner(val ctx: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var url = chain.request().url.toString()
            url = url + "&signature=" + hmac(
                ctx.getString(R.string.route_secret), url.replace(
                    Regex("^.*com"),
                    ""
                )
            )
            return chain.proceed(
                Request.Builder()
                    .url(url)
                    .build()
            )
        }

        private fun hmac(key: String, message: String) : String {
            return try {
                // The key is converted from the URL-safe alphabet to standard Base64 before
                // decoding, and the signature is encoded back in the URL-safe alphabet.
                val secretKey = Base64.decode(key.replace('-', '+').replace('_', '/'), Base64.DEFAULT)
                val hmacSHA1 = Mac.getInstance("HmacSHA1")
                hmacSHA1.init(SecretKeySpec(secretKey, "HmacSHA1"))
                Base64.encodeToString(hmacSHA1.doFinal(message.toByteArray(Charset.forName("UTF-8"))), Base64.URL_SAFE)
            } catch (e: Exception) {
                // Any failure, such as a malformed key, is printed and yields an empty signature,
                // so the request still proceeds.
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Returns at once with a LiveData that holds no value yet; postValue fills it later from the
     * background thread, and a failed request posts nothing.
     */
    fun getRoute(from: LatLng, to: LatLng) : LiveData<GoogleRoute> {
        var result = MutableLiveData<GoogleRoute>()
        CoroutineScope(scope).launch {
            try {
                result.postValue(
                    api.getRoute(
                        "${from.latitude},${from.longitude}",
                        "${to.latitude},${to.longitude}",
                        "walking",
                        ctx.getString(R.string.route_client)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
