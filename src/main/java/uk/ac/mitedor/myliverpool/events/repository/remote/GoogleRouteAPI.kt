package uk.ac.mitedor.myliverpool.events.repository.remote

import retrofit2.http.GET
import retrofit2.http.Query

import uk.ac.mitedor.myliverpool.events.model.google.GoogleRoute

/**
 * Google Route API
 */
interface GoogleRouteAPI {
    // GET /maps/api/directions/json?origin={from}&destination={to}&mode={mode}&client={clientID}
    @GET("/maps/api/directions/json")
    suspend fun getRoute(
        @Query("origin", encoded = true) from: String,
        @Query("destination", encoded = true) to: String,
        @Query("mode") mode: String,
        @Query("client") clientID: String
    ): GoogleRoute
}
