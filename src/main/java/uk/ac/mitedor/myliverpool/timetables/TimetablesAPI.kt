/*
 * Defines the student absence HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation that resolves each relative path against its base URL. Every call is a suspend
 * function that returns the raw Response. Callers must therefore check status codes and error
 * bodies themselves. Every request also carries the x-api-version: 1 header.
 */
package uk.ac.mitedor.myliverpool.timetables

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCreationRequest
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCreationResult
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceUpdateRequest
import uk.ac.mitedor.myliverpool.timetables.model.AbsencesList
import uk.ac.mitedor.myliverpool.timetables.model.FileUpload
import uk.ac.mitedor.myliverpool.timetables.model.Reason

interface TimetablesAPI {

    @Headers("x-api-version: 1")
    @GET("student/absences")
    suspend fun getAbsences(): Response<AbsencesList>

    /**
     * Date-times go into the query string exactly as the caller formats them, and no format is
     * enforced here.
     */
    @Headers("x-api-version: 1")
    @GET("student/absence/check")
    suspend fun checkAbsence(
        @Query(value = "startDateTime") startDateTime: String,
        @Query(value = "endDateTime") endDateTime: String,
        @Query(value = "reasonId") reasonId: Int
    ): Response<AbsenceCheckResponse>

    /**
     * Uses the same path as checkAbsence, and the only difference is the extra absenceId query
     * parameter.
     */
    @Headers("x-api-version: 1")
    @GET("student/absence/check")
    suspend fun checkUpdateAbsence(
        @Query(value = "startDateTime") startDateTime: String,
        @Query(value = "endDateTime") endDateTime: String,
        @Query(value = "reasonId") reasonId: Int,
        @Query(value = "absenceId") absenceId: Int
    ): Response<AbsenceCheckResponse>

    @Headers("x-api-version: 1")
    @GET("student/absence/reasonList")
    suspend fun getReasons(): Response<List<Reason>>

    /**
     * The request object is turned into the body by Retrofit's configured converter.
     */
    @Headers("x-api-version: 1")
    @POST("student/absence/mobile/create")
    suspend fun createAbsence(@Body absenceCreationRequest: AbsenceCreationRequest): Response<AbsenceCreationResult>

    /**
     * The upload object is sent as the body, and the reply is read as a String.
     */
    @Headers("x-api-version: 1")
    @POST("student/absence/file/upload")
    suspend fun uploadDocument(@Body fileUpload: FileUpload): Response<String>

    /**
     * The document id travels as the doc_id query parameter, not in the path.
     */
    @Headers("x-api-version: 1")
    @DELETE("student/absence/deletedoc")
    suspend fun deleteDocument(@Query(value = "doc_id") documentId: Int): Response<String>

    @Headers("x-api-version: 1")
    @PUT("student/absence/update")
    suspend fun updateAbsence(@Body absenceUpdateRequest: AbsenceUpdateRequest): Response<String>

    /**
     * Cancellation is a PUT with only the absence_id query parameter and no body.
     */
    @Headers("x-api-version: 1")
    @PUT("student/absence/cancel")
    suspend fun cancelAbsence(@Query(value = "absence_id") absenceId: Int): Response<String>
}
