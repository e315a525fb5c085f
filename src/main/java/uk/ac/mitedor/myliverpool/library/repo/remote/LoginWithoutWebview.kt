/*
 * Signs in to a catalogue's CAS login page and its authorize endpoint with plain HttpURLConnection
 * requests, following each redirect by hand, and returns the authorization code found in the final
 * redirect. loginDirect runs the steps in a fixed order on an IO coroutine. It requests the
 * authorize URL, fetches the CAS login page and reads its lt token and form action, posts the
 * credentials (and, if the server asks for one, a new PIN), then follows two redirects. After each
 * step, response cookies go into the shared CookieManager, and setHeaders sends them back with the
 * previous URL as Referer. loginDirect returns the code, "BADPW", "NEWPW" or "ERR"; login delivers
 * that same value through LiveData.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.CookieManager
import java.net.URL
import java.net.URLEncoder
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.library.R

/**
 * Singleton, so the cookie store and lastUrl are shared by every login call; the cookie store is
 * emptied when each login starts.
 */
object LoginWithoutWebview {
    /**
     * Keeps the cookies for the steps of one login; each step puts its response headers in, and
     * setHeaders reads back the cookies that match the next request's URL.
     */
    private val cookieManager = CookieManager()
    /**
     * Sent as the Referer header by setHeaders, so it must be updated before each following
     * request is set up.
     */
    private var lastUrl = ""

    // Tracing hooks for each request step; intentionally empty
    internal fun printRequestInfo(name: String, uc: HttpURLConnection) {
    }

    internal fun printResponseInfo(name: String, uc: HttpURLConnection) {
    }

    /**
     * Login through the library until a code=VALUE_HERE is returned
     */
    suspend fun loginDirect(
        ctx: Context,
        name: String?,
        username: String?,
        code: String?,
        newPin: String?
    ): String {

        // Each call makes a new IO scope; async followed by await makes the caller suspend until
        // the whole login has finished.
        val scope = CoroutineScope(Dispatchers.IO)

        return scope.async {
            try {
                // Clears cookies left from any earlier login so that every run starts without a
                // session.
                cookieManager.cookieStore.removeAll()
                // The "catalogueBaseUrl" setting points the login at another catalogue (e.g. a local stand-in)
                val catalogue = ctx.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE)
                    .getString("catalogueBaseUrl", null) ?: "https://catalogue.campus.example"
                // Step 0: if the server already holds a session, this authorize request redirects
                // straight to the redirect_uri with a code.
                var sreq = URL(
                    catalogue + "/iii/sierra-api/authorize?client_id="
                            + ctx.getString(R.string.clientId)
                            + "&redirect_uri=https://portal.campus.example/400&response_type=code&state=abcdefghijkl"
                )
                var uc = sreq.openConnection() as HttpURLConnection
                setHeaders(uc)
                printRequestInfo("LOGIN 0", uc)
                uc.connect()
                cookieManager.put(sreq.toURI(), uc.headerFields)
                printResponseInfo("LOGIN 0", uc)

                /* Get redirect URL. If we already have a client code */
                sreq = URL(uc.getHeaderField("Location"))
                uc.disconnect()
                lastUrl = sreq.toString()
                // Shortcut: a Location such as ".../400?code=abc&state=x" yields "abc" without
                // going through the CAS form.
                if (sreq.toString().contains("portal.campus.example/400")) return@async getCodeValue(sreq.toString())

                // The service parameter is the URL-encoded authorize URL, so after a successful
                // login CAS sends the client back to authorize.
                sreq = URL(
                    catalogue + "/iii/cas/login?service=" + serviceBase(catalogue) + "%2Fiii%2Fsierra-api%2Fauthorize%3Fclient_id%3D"
                            + ctx.getString(R.string.clientId)
                            + "%26redirect_uri%3Dhttps%3A%2F%2Fportal.campus.example%2F400%26response_type%3Dcode%26state%3Dabababababab"
                )

                /** Get setup info for the CAS connection */
                uc = sreq.openConnection() as HttpURLConnection
                setHeaders(uc)
                printRequestInfo("LOGIN 1", uc)
                uc.connect()
                printResponseInfo("LOGIN 1", uc)

                // The page body must be read before the lt token and form action can be taken from
                // it.
                val html = getBody(uc.inputStream)

                // CAS expects this login ticket to be sent back in the credential post.
                val lt = getLT(html)

                val actionURL = getFormURL(html)

                cookieManager.put(sreq.toURI(), uc.headerFields)

                uc.disconnect()
                lastUrl = sreq.toString()

                /** Login to CAS */

                sreq = URL(catalogue + actionURL)
                uc = sreq.openConnection() as HttpURLConnection

                uc.requestMethod = "POST"
                uc.doOutput = true
                uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setHeaders(uc)
                printRequestInfo("LOGIN 3", uc)

                val wr = BufferedWriter(OutputStreamWriter(uc.outputStream))

                // The placeholders are positional: the form's name gets name, pin gets code, code
                // gets username, and lt gets lt. A null argument is formatted as the text "null".
                val postParams = "_eventId=submit&code=%3\$s&lt=%4\$s&name=%1\$s&pin=%2\$s".format(
                    formEncode(name),
                    formEncode(code),
                    formEncode(username),
                    formEncode(lt)
                )
                // Calling outputStream has already opened the connection, so the body is written
                // before connect.
                wr.write(postParams)
                wr.flush()

                uc.connect()
                printResponseInfo("LOGIN 3", uc)

                // Only a 302 is taken as success; any other status is classified from the page
                // text.
                if (uc.responseCode != 302) {
                    val status = findLoginError(uc)
                    if (status == "BADPW") return@async status
                    // "NEWPW" tells the caller to call again with a newPin.
                    if (status == "NEWPW" && newPin == null) return@async "NEWPW"

                    //Let's post again with the new PIN
                    uc.disconnect()

                    // Posts again to the same form action with the same lt, sending newPin as both
                    // pin1 and pin2.
                    uc = sreq.openConnection() as HttpURLConnection

                    uc.requestMethod = "POST"
                    uc.doOutput = true
                    uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    setHeaders(uc)
                    printRequestInfo("LOGIN 3 PART 2", uc)

                    val wr2 = BufferedWriter(OutputStreamWriter(uc.outputStream))

                    val postParams2 = "_eventId=submit&code=%3\$s&lt=%4\$s&name=%1\$s&pin1=%2\$s&pin2=%2\$s".format(
                        formEncode(name),
                        formEncode(newPin),
                        formEncode(username),
                        formEncode(lt)
                    )
                    wr2.write(postParams2)
                    wr2.flush()

                    uc.connect()
                }

                // The Location of the accepted post points to the page that sets the session
                // cookie.
                lastUrl = sreq.toString()
                cookieManager.put(sreq.toURI(), uc.headerFields)
                sreq = URL(uc.getHeaderField("Location"))
                uc.disconnect()

                /* Now visit the cookie setting page */
                uc = sreq.openConnection() as HttpURLConnection
                uc.requestMethod = "GET"
                setHeaders(uc)
                printRequestInfo("LOGIN 4", uc)
                uc.connect()
                printResponseInfo("LOGIN 4", uc)
                lastUrl = sreq.toString()
                sreq = URL(uc.getHeaderField("Location"))
                cookieManager.put(sreq.toURI(), uc.headerFields)
                uc.disconnect()

                /* And then follow the redirect to get the Code */
                uc = sreq.openConnection() as HttpURLConnection
                uc.requestMethod = "GET"
                setHeaders(uc)
                printRequestInfo("LOGIN 5", uc)
                uc.connect()
                cookieManager.put(sreq.toURI(), uc.headerFields)
                printResponseInfo("LOGIN 5", uc)

                // The final redirect carries the code; a missing header or one with no code makes
                // this throw, which ends as "ERR".
                return@async getCodeValue(uc.getHeaderField("Location"))

            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure in any step, including a missing Location header, gives "ERR".
                return@async "ERR"
            }
        }.await()
    }

    /**
     * Returns at once; the LiveData receives its value later through postValue from the IO thread.
     */
    fun login(ctx: Context, name: String?, username: String?, code: String?, newPin: String?): LiveData<String> {
        val status = MutableLiveData<String>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            status.postValue(loginDirect(ctx, name, username, code, newPin))
        }
        return status
    }

    /**
     * Helper methods
     */
    // URL-encodes a form value; null stays null
    private fun formEncode(value: String?): String? = value?.let { URLEncoder.encode(it, "UTF-8") }

    // URL-encodes the catalogue base with its port written out
    private fun serviceBase(catalogue: String): String {
        val u = URL(catalogue)
        val port = if (u.port == -1) u.defaultPort else u.port
        return URLEncoder.encode(URL(u.protocol, u.host, port, u.path).toString(), "UTF-8")
    }

    /**
     * Joins the lines with no separators and returns "" if reading fails.
     */
    internal fun getBody(s: InputStream): String {
        return try {
            val sb = StringBuilder()
            var line: String?
            val bufferedReader = BufferedReader(InputStreamReader(s))
            line = bufferedReader.readLine()
            while (line != null) {
                sb.append(line)
                line = bufferedReader.readLine()
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    internal fun getLT(html: String): String {
        val needle = "name=\"lt\" value=\""

        // Start is the index just past the needle; e.g. value="LT-1" followed by a quote yields
        // "LT-1".
        val start = html.indexOf(needle) + needle.length
        val end = html.indexOf("\"", start)

        return html.substring(start, end)
    }

    internal fun getFormURL(html: String): String {
        val needle = "<form id=\"fm1\" class=\"fm-v clearfix\" method=\"post\" action=\""
        // The needle must match the form tag's attributes exactly; the value runs from there to
        // the next quote.
        val start = html.indexOf(needle) + needle.length
        val end = html.indexOf("\"", start)

        return html.substring(start, end)
    }

    internal fun getCodeValue(string: String): String {
        val needle = "400?code="
        val start = string.indexOf(needle) + needle.length
        // Needs an & after the code: "…400?code=abc&state=x" gives start at "a", end at "&", and
        // so returns "abc".
        val end = string.indexOf("&", start)
        return string.substring(start, end)
    }

    internal fun setHeaders(uc: HttpURLConnection) {
        // Redirects are turned off so that each Location header can be read and its cookies stored
        // before the next request.
        uc.instanceFollowRedirects = false
        uc.setRequestProperty("Accept", "text/html, application/xhtml+xml, */*")
        uc.setRequestProperty("Cache-Control", "no-cache")
        uc.setRequestProperty("Connection", "Close")
        uc.setRequestProperty(
            "User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36 Edge/15.15063"
        )
        uc.setRequestProperty("Referer", lastUrl)
        try {
            // Builds a header such as "a=1; b=2; " from the stored cookies for this URL; if this
            // fails, the request goes out without a Cookie header.
            val cookies = cookieManager.cookieStore.get(uc.url.toURI())
            val sb = StringBuilder()
            for (cookie in cookies) {
                sb.append(cookie.name)
                sb.append("=")
                sb.append(cookie.value)
                sb.append("; ")
            }
            uc.setRequestProperty("Cookie", sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun findLoginError(uc: HttpURLConnection): String {
        try {
            val html = getBody(uc.inputStream)
            // Checks the page for the known CAS messages; if neither is found, or reading fails,
            // the result is "BADPW".
            if (html.indexOf("Sorry, the information you submitted was invalid. Please try again.") > 0)
                return "BADPW"
            if (html.indexOf("Please enter a new PIN.") > 0) return "NEWPW"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "BADPW"
    }
}
