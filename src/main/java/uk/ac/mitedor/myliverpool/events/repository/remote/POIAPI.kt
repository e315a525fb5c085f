package uk.ac.mitedor.myliverpool.events.repository.remote

import retrofit2.http.GET
import retrofit2.http.Headers

import uk.ac.mitedor.myliverpool.events.model.poi.Building

/**
 * The POI API
 */
interface POIAPI {

    // GET Pois?type=building - returns the building POIs
    @GET("Pois?type=building")
    @Headers("x-api-version: 2")
    suspend fun getPOIs(): List<Building>
}
