/*
 * Declares the Retrofit endpoints the library code calls. Each one is a suspend function that
 * returns the parsed model, and each takes the Authorization header as an explicit argument. On a
 * non-2xx response Retrofit throws an HttpException, which exceptionToType can turn into an
 * ApiResult. getAuthCode exchanges an authorization code for an AuthResponse. The patron-scoped
 * calls place a patronId in the path, and the item and bib calls take an id in the same way.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.ac.mitedor.myliverpool.library.repo.remote.model.AuthResponse
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Bib
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Fines
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Item
import uk.ac.mitedor.myliverpool.library.repo.remote.model.PatronIdInfo
import uk.ac.mitedor.myliverpool.library.repo.remote.model.PatronInfo

/**
 * Required library functions
 */
interface LibraryAPI {
    
    /**
     * The grant type and redirect URI are fixed in the path, and Retrofit appends only the code as
     * a query parameter.
     */
    @POST("token?grant_type=authorization_code&redirect_uri=https://redirect.example/400")
    suspend fun getAuthCode(
        @Header("Authorization") authHeader: String,
        @Query("code") authCode: String
    ): AuthResponse
    
    /**
     * The fields query limits which patron attributes the response includes.
     */
    @GET("v5/patrons/{patronId}?fields=uniqueIds,names,barcodes,emails,patronType,homeLibraryCode,addresses")
    suspend fun getPatronInfo(
        @Header("Authorization") authHeader: String,
        @Path("patronId") patronId: String
    ): PatronInfo
    
    /**
     * Takes no id and relies only on the token in the header.
     */
    @GET("v5/info/token")
    suspend fun getPatronId(
        @Header("Authorization") authHeader: String
    ): PatronIdInfo
    
    @GET("v5/patrons/{patronId}/holds?fields=record,recordType,status,pickupLocation,recordType")
    suspend fun getHolds(
        @Header("Authorization") authHeader: String,
        @Path("patronId") patronId: String
    ): Holds
    
    @GET("v5/items/{itemId}")
    suspend fun getItem(
        @Header("Authorization") authHeader: String,
        @Path("itemId") itemId: String
    ): Item
    
    /**
     * A single call returns at most 1000 checkouts, and nothing here asks for further pages.
     */
    @GET("v5/patrons/{patronId}/checkouts?limit=1000")
    suspend fun getCheckouts(
        @Header("Authorization") authHeader: String,
        @Path("patronId") patronId: String
    ): Checkouts
    
    /**
     * The path carries only the item id, not a patron id, and the POST sends no body.
     */
    @POST("v5/patrons/checkouts/{itemId}/renewal")
    suspend fun renewCheckout(
        @Header("Authorization") authHeader: String,
        @Path("itemId") itemId: String
    ): Checkout
    
    @GET("v5/patrons/{patronId}/fines")
    suspend fun getFines(
        @Header("Authorization") authHeader: String,
        @Path("patronId") patronId: String
    ): Fines
    
    /**
     * The value passed as itemId is substituted into the bibs path.
     */
    @GET("v5/bibs/{itemId}")
    suspend fun getBib(
        @Header("Authorization") authHeader: String,
        @Path("itemId") itemId: String
    ): Bib
    
}
