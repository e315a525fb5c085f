// Stand-in for Microsoft's MSAL (a sign-in service, not served here). The account to sign in is a
// setting of the run: key "account" in the SharedPreferences file "msal_standin" (written by the
// launcher or a test, as a user would pick an account). signIn asks the identity endpoint for a
// token for that account (the authority of raw/msal_config, or the "authority" setting of the same
// file) and fails when no account is set or the endpoint refuses it; signOut forgets the account.
package com.microsoft.identity.client

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.microsoft.identity.client.exception.MsalException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object PublicClientApplication {
    @JvmStatic
    fun createSingleAccountPublicClientApplication(context: Context, configFileResourceId: Int): ISingleAccountPublicClientApplication {
        val config = context.resources.openRawResource(configFileResourceId).bufferedReader().use { JSONObject(it.readText()) }
        return SingleAccountApplication(context.applicationContext, config)
    }
}

private class SingleAccountApplication(private val context: Context, private val config: JSONObject) :
    ISingleAccountPublicClientApplication {
    private val settings = context.getSharedPreferences("msal_standin", Context.MODE_PRIVATE)
    private val main = Handler(Looper.getMainLooper())

    override fun signIn(activity: Activity, loginHint: String?, scopes: Array<String>, callback: AuthenticationCallback) {
        thread {
            val account = loginHint ?: settings.getString("account", null)
            if (account.isNullOrBlank()) {
                main.post { callback.onError(MsalException("no_account", "No account was chosen")) }
                return@thread
            }
            try {
                val token = requestToken(account, scopes)
                settings.edit().putString("signedIn", account).apply()
                val result = object : IAuthenticationResult {
                    override val accessToken = token
                    override val account = object : IAccount {
                        override val id = account
                        override val username = account
                    }
                }
                main.post { callback.onSuccess(result) }
            } catch (e: Exception) {
                main.post { callback.onError(MsalException("invalid_grant", e.message)) }
            }
        }
    }

    private fun requestToken(account: String, scopes: Array<String>): String {
        val authority = settings.getString("authority", null)
            ?: config.getJSONArray("authorities").getJSONObject(0).optString("authority_url", "https://login.microsoftonline.com/organizations")
        val body = listOf("client_id" to config.getString("client_id"), "username" to account, "scope" to scopes.joinToString(" "))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val connection = URL(authority.trimEnd('/') + "/oauth2/v2.0/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        if (connection.responseCode != 200) {
            throw IllegalStateException("sign-in refused: " + connection.responseCode)
        }
        return connection.inputStream.bufferedReader().use { JSONObject(it.readText()).getString("access_token") }
    }

    override fun signOut(callback: ISingleAccountPublicClientApplication.SignOutCallback) {
        settings.edit().remove("signedIn").apply()
        main.post { callback.onSignOut() }
    }
}
