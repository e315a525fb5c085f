/*
 * Declares the Retrofit endpoints of the app's backend: event listings and lookup lists, user
 * authentication and details, push device registration, notifications, and library and survey data
 * fetched through proxy paths. Every call is a suspend function returning a Retrofit Response, so
 * HTTP error statuses arrive as values for the caller to inspect rather than as exceptions. The
 * library calls all post to one proxy path and differ only in the ProxyRequest body, which names
 * the upstream URL and method. Defaults fill that body in where a caller omits it. The interface
 * holds no state, so calls need no particular order.
 */
package uk.ac.mitedor.myliverpool

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

import okhttp3.ResponseBody

import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.data.Department
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventModule
import uk.ac.mitedor.myliverpool.data.EventTag
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.FeaturedTag
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.data.NotificationInfo
import uk.ac.mitedor.myliverpool.data.ProxyRequest
import uk.ac.mitedor.myliverpool.data.ProxyResponse
import uk.ac.mitedor.myliverpool.data.Residence
import uk.ac.mitedor.myliverpool.data.SurveyResponseItem
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.LoanResponse
import uk.ac.mitedor.myliverpool.data.library.RequestResponse

/**
 * MyLiverpool service interface Retrofit2.
 */
interface MyLiverpoolApi {
    /**
     * List My Liverpool events.
     */
    @GET("v2/events?includePast=false")
    suspend fun getEvents(): Response<List<MyLiverpoolEvent>>

    /**
     * Same path as getEvents, but the fixed query flag excludes future events instead of past
     * ones.
     */
    @GET("v2/events?includeFuture=false")
    suspend fun getOldEvents(): Response<List<MyLiverpoolEvent>>

    @GET("v2/eventmodules")
    suspend fun getEventModules(): Response<List<EventModule>>

    @GET("v2/eventcategories")
    suspend fun getEventCategories(): Response<List<EventCategory>>

    @GET("v2/eventtypes")
    suspend fun getEventTypes(): Response<List<EventType>>

    @GET("v2/tags")
    suspend fun getTags(): Response<List<EventTag>>

    @GET("v2/departments")
    suspend fun getDepartments(): Response<List<Department>>

    @GET("v2/residences")
    suspend fun getResidences(): Response<List<Residence>>

    @GET("v2/faqs")
    suspend fun getFaqs(): Response<List<Faq>>

    @GET("v2/featuredtag")
    suspend fun getFeaturedTag():Response<FeaturedTag>

    @GET("v2/checklists")
    suspend fun getChecklists():Response<List<Checklist>>

    /**
     * The leading slash resolves from the host root and ignores any path on the base URL, unlike
     * the relative v2 paths; the credential travels in a custom header, not in the URL.
     */
    @GET("/v2/users/{username}/authenticate")
    suspend fun authenticate(
        @Path("username")
        username: String,
        @Header("x-myliverpool-user-token")
        passwrod: String
    ): Response<MyUserInfo>

    /**
     * The argument is sent as the entire Authorization header value, so any scheme prefix must
     * already be part of the string.
     */
    @GET("/v3/users/authenticate")
    suspend fun authenticateWithToken(
        @Header("Authorization")
        headers: String
    ): Response<MyUserInfo>

    @GET("v2/users/{username}")
    suspend fun getDetails(
        @Path("username")
        username: String
    ): Response<MyUserInfo>

    /**
     * Kept as an undecoded ResponseBody so the image bytes can be read directly; the caller must
     * close the body after reading.
     */
    @GET("v2/userimages/{username}")
    suspend fun getUserPhoto(
        @Path("username")
        username: String
    ): Response<ResponseBody>

    /**
     * Form-encoded POST in which Username defaults to the path username, since a Kotlin default
     * may use an earlier parameter, and DeviceType defaults to "2" unless the caller passes
     * another value.
     */
    @FormUrlEncoded
    @POST("v2/devices/{username}/post")
    suspend fun addDevice(
        @Path("username")
        username: String,
        @Field("DeviceId")
        deviceId: String,
        @Field("PushToken")
        pushToken: String,
        @Field("DeviceType")
        devieType: String = "2",
        @Field("Username")
        user: String = username
    ): Response<String>

    /**
     * Takes the same form fields as addDevice except PushToken and DeviceType, and Username again
     * defaults to the path value.
     */
    @FormUrlEncoded
    @POST("v2/devices/{username}/delete")
    suspend fun deleteDevice(
        @Path("username")
        username: String,
        @Field("DeviceId")
        deviceId: String,
        @Field("Username")
        user: String = username
    ): Response<String>

    @GET("v2/notifications/{username}")
    suspend fun getNotifications(
        @Path("username")
        username: String
    ): Response<List<NotificationInfo>>

    /**
     * The body names the upstream URL and method, and the {{userId}} placeholder is sent unfilled
     * because nothing on the client substitutes it.
     */
    @POST("/v2/almaproxy/{username}")
    suspend fun getLoans(
        @Path("username")
        username: String,
        @Body
        proxyRequest: ProxyRequest = ProxyRequest(
            url = "https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/{{userId}}/loans?format=json",
            method = "GET"
        )
    ): Response<ProxyResponse<LoanResponse>>

    /**
     * Has no default body, so the caller must build the whole ProxyRequest; the reply is decoded
     * as one ItemLoan rather than as a LoanResponse.
     */
    @POST("/v2/almaproxy/{username}")
    suspend fun renewLoan(
        @Path("username")
        username: String,
        @Body
        proxyRequest: ProxyRequest
    ): Response<ProxyResponse<ItemLoan>>

    /**
     * Works like getLoans but targets requests, and the query asks for at most 100 entries in one
     * reply.
     */
    @POST("/v2/almaproxy/{username}")
    suspend fun getRequests(
        @Path("username")
        username: String,
        @Body
        proxyRequest: ProxyRequest = ProxyRequest(
            url = "https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/{{userId}}/requests?format=json&limit=100",
            method = "GET"
        )
    ): Response<ProxyResponse<RequestResponse>>

    /**
     * Puts a fixed numeric id in the URL instead of the placeholder, so only the path username
     * varies between callers.
     */
    @POST("/v2/almaproxy/{username}")
    suspend fun getTestLoans(
        @Path("username")
        username: String,
        @Body
        proxyRequest: ProxyRequest = ProxyRequest(
            url = "https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/100000001/loans?format=json&limit=100",
            method = "GET"
        )
    ): Response<ProxyResponse<LoanResponse>>

    @POST("/v2/almaproxy/{username}")
    suspend fun getTestRequests(
        @Path("username")
        username: String,
        @Body
        proxyRequest: ProxyRequest = ProxyRequest(
            url = "https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/100000002/requests?format=json",
            method = "GET"
        )
    ): Response<ProxyResponse<RequestResponse>>

    /**
     * A plain GET to a second proxy path; the reply wraps a list of survey items in the same
     * ProxyResponse envelope the library calls use.
     */
    @GET("v2/evasysproxy/{username}")
    suspend fun getSurveys(
        @Path("username")
        username: String
    ):Response<ProxyResponse<List<SurveyResponseItem>>>
}
