/*
 * Wraps four favorite-related endpoints as suspend calls. Each function gets a service from
 * ApiFactory and makes one request. It passes the raw response and a refresh flag to the shared
 * ApiCallManager instance's processResponse. Only when hasError is false does it overwrite the
 * result's data. The two single-listing calls store true; the two list calls hydrate model lists
 * from a named JSON array in the response.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.helpers.Helpers
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.models.internal.favorite.FavoriteFolder
import es.zalvivo.webel.models.internal.user.ListingData

object ApiRequests {
    
    /**
     * Sends listingId inside a JSON body to addFavoriteListing; success is reported as data =
     * true, not as the response content.
     */
    suspend fun fetchListing(context: Context, listingId: String, forceRemoteUpdate: Boolean): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val service = ApiFactory.apiService(context, 0)
        val params = JsonObject()
        params.addProperty("listingId", listingId)
        val res = service.addFavoriteListing(params)
        
        val apiResult = apiCallManager.processResponse(res, forceRemoteUpdate)
        if (!apiResult.hasError) {
            apiResult.data = true
        }
        return apiResult
    }

    suspend fun fetchListingDetails(context: Context, listingId: String): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val service = ApiFactory.apiService(context, 0)
        // Here the id is passed as a plain argument, and processResponse always receives false as
        // its flag.
        val res = service.removeFavoriteListing(listingId)
        
        val apiResult = apiCallManager.processResponse(res, false)
        if (!apiResult.hasError) {
            apiResult.data = true
        }
        return apiResult
    }
    
    suspend fun fetchProfessionalListings(context: FavoriteListActivity, startPage: String?, categoryId: String, forceRemoteUpdate: Boolean): ApiResult {
         val query = HashMap<String, String>()
         // With a null startPage no nextPageToken is sent, so the query map reaches the service
         // empty.
         if (startPage != null) query.put("nextPageToken", startPage)
         
         val apiCallManager = ApiCallManager.getInstance()
         val service = ApiFactory.apiService(context, 0)
         val res = service.getFavoriteListingsByCategory(categoryId, query)
         
         val apiResult = apiCallManager.processResponse(res, forceRemoteUpdate)
         if (!apiResult.hasError) {
            // A missing listingList key falls back to an empty JsonArray, so hydration still runs
            // instead of stopping on null.
            apiResult.data = ListingData.hydrateArrayListProfessional(Helpers.getJsonElement(apiResult.response, "listingList")?.asJsonArray ?: JsonArray())
         }
         return apiResult
    }

    suspend fun fetchFavoriteFolders(context: Context, forceRemoteUpdate: Boolean): ApiResult {
         val apiCallManager = ApiCallManager.getInstance()
         val service = ApiFactory.apiService(context, 0)
         val res = service.getFavoriteListings()
         val apiResult = apiCallManager.processResponse(res, forceRemoteUpdate)
         if (!apiResult.hasError) {
            // The same empty-array fallback applies when the favorites key is absent.
            apiResult.data = FavoriteFolder.hydrateFavoriteFolderArrayList(Helpers.getJsonElement(apiResult.response, "favorites")?.asJsonArray ?: JsonArray())
         }
         return apiResult
    }
}
