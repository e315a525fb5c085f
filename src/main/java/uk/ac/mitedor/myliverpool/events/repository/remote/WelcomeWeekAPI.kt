/*
 * Declares the Welcome Week endpoints as Retrofit suspend functions, with relative paths resolved
 * against the client's base URL.
 */
package uk.ac.mitedor.myliverpool.events.repository.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import uk.ac.mitedor.myliverpool.events.model.AuthRequest
import uk.ac.mitedor.myliverpool.events.model.DeviceRegistration
import uk.ac.mitedor.myliverpool.events.model.UserInfoResponse
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistGrouping
import uk.ac.mitedor.myliverpool.events.model.faq.FAQGroup
import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItem
import uk.ac.mitedor.myliverpool.events.model.schedule.Schedule

/**
 * The Welcome Week API
 */
interface WelcomeWeekAPI {

    /**
     * Registering uses PUT and removing uses POST. Both send the same DeviceRegistration body and
     * read the reply as a String.
     */
    @POST("DeviceRegistration/DeleteAndroidUser")
    suspend fun deRegisterToken(@Body data: DeviceRegistration): String

    /**
     * Functions that return a body directly throw an HttpException on a non-2xx status.
     */
    @GET("Checklist/Get")
    suspend fun getChecklists(): List<ChecklistGrouping>

    @GET("FAQ/Get")
    suspend fun getFAQs(): List<FAQGroup>

    @GET("Notification/Get")
    suspend fun getNotifications(): List<NotificationItem>

    @GET("Event/get")
    suspend fun getSchedule(): Schedule

    /**
     * Wrapping the result in Response means a failed status does not throw, so the caller checks
     * the status and reads the body itself.
     */
    @POST("Auth")
    suspend fun login(@Body auth: AuthRequest): Response<UserInfoResponse>

    @PUT("DeviceRegistration/CreateAndroidUser")
    suspend fun registerToken(@Body data: DeviceRegistration): String
}
