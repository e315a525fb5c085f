package uk.ac.mitedor.myliverpool.timetables

import android.content.Context
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.MyUserInfo

/**
 * Client of the timetables server (TimetablesAPI). Every request carries the signed-in user's
 * TimetablesToken as a bearer token.
 */
object TimetablesWebService {

    fun create(ctx: Context): TimetablesAPI {
        val pref = ctx.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // The token is read for each request, so a sign-in after the client was made counts.
                userInfo(ctx)?.timetablesToken?.let { builder.addHeader("Authorization", "Bearer $it") }
                chain.proceed(builder.build())
            }
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The "timetablesBaseUrl" setting points the app at another server (e.g. a local stand-in)
        return Retrofit.Builder()
            .baseUrl(pref.getString("timetablesBaseUrl", null) ?: "https://timetables.campus-app.example/api/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TimetablesAPI::class.java)
    }

    /** The signed-in user: the repo's copy, else the one saved at sign-in. */
    fun userInfo(ctx: Context): MyUserInfo? =
        MyLiverpoolRepo.getInstance()?.myUserInfo?.value ?: runCatching {
            Gson().fromJson(
                ctx.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE)
                    .getString("studentInfo", null),
                MyUserInfo::class.java
            )
        }.getOrNull()
}
