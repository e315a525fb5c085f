/*
 * Retrofit declaration of a directions request: getRoute suspends until the JSON reply is parsed
 * into GoogleRoute, and origin and destination are sent without further encoding.
 */
package uk.ac.mitedor.myliverpool.googleweb

import retrofit2.http.GET
import retrofit2.http.Query

import uk.ac.mitedor.myliverpool.googleweb.google.GoogleRoute

interface GoogleRouteAPI {

    @GET("/maps/api/directions/json")
    suspend fun getRoute(
        @Query("origin", encoded = true) from: String,
        @Query("destination", encoded = true) to: String,
        @Query("mode") mode: String,
        @Query("client") clientID: String
        ) : GoogleRoute

}
