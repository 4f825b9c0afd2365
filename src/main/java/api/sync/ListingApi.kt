/*
 * Wraps the backend's listing endpoints in suspend calls that each return an ApiResult for screens
 * to consume. Every method follows the same path. It takes the call manager from
 * StringManagerProvider and builds a BackendApi through ApiFactory.apiService with a numeric
 * argument and sometimes a token. It then runs the request through processResponse with a boolean
 * flag, and only when hasError is false replaces data with a parsed model, an id, a pair or true.
 * Two write methods also update ListingCache, and saveProfessionalForm mutates the shared
 * SelectedProfessionalCategorySingleton form, so those calls have effects beyond their returned
 * result.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import api.ApiFactory
import api.BackendApi
import app.badges.ApiResult
import app.model.HelpView
import app.storage.ListingCache
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.SelectedProfessionalCategorySingleton
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.WebelCommission
import es.zalvivo.webel.models.internal.listing.Listing
import es.zalvivo.webel.models.internal.listing.ListingDetails
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.models.internal.listing.SelectedListing
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import es.zalvivo.webel.models.internal.user.ListingData

/**
 * Stateless holder of the listing calls; it keeps no fields, so any shared state lives in
 * ListingCache, the singleton and the objects passed in.
 */
object ListingApi {

suspend fun createGalleryListing(activity: GalleryListingActivity,
    gallery: JsonObject,
    listingId: String
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(activity, 0)
    // The flag here is fixed at false, unlike most methods, which forward the caller's boolean
    // unchanged as processResponse's second argument.
    val apiResponse = apiCallManager.processResponse(api.addListingGallery(listingId, gallery), false)
    if (!apiResponse.hasError) {
        // On success data becomes only the "_id" string of the response object, so callers get an
        // id rather than a parsed gallery.
        apiResponse.data =
            apiResponse.response.data.asJsonObject.get("_id").asString
    }
    return apiResponse
}

suspend fun createListing(
    activity: CreateListingActivity,
    categoryId: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(activity, 0)
    // On error data is left untouched, so callers must check hasError before casting data to
    // String.
    val apiResponse = apiCallManager.processResponse(api.createListing(categoryId), isValidation)
    if (!apiResponse.hasError) {
        apiResponse.data = apiResponse.response.data.asJsonObject.get("_id").asString
    }
    return apiResponse
}

suspend fun fetchListingEdit(
    baseActivity: BaseActivity<*>,
    listingId: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val apiService: BackendApi =
        ApiFactory.apiService(baseActivity, 2)
    // Parsing happens only after processResponse returns without error, so hydrateListingEdit sees
    // the response's data field as a JSON object.
    val apiResponse = apiCallManager.processResponse(apiService.getListingForEdit(listingId), isValidation)
    if (!apiResponse.hasError) {
        apiResponse.data = ListingEdit().hydrateListingEdit(apiResponse.response.data.asJsonObject)
    }
    return apiResponse
}

suspend fun fetchListingLevel(context: Context, listingId: String): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 0)
    val apiResponse = apiCallManager.processResponse(api.getListingLevel(listingId), false)
    if (!apiResponse.hasError) {
        apiResponse.data = ListingLevel().hydrateLevel(apiResponse.response.data.asJsonObject)
    }
    return apiResponse
}

suspend fun fetchProfessionalListings(
    activity: ListingListActivity,
    filters: HashMap<String, String>,
    token: String?,
    suppressErrorMessages: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    // The token is the only extra argument here. fetchListingForView is the only other method that
    // passes one, and it may be null.
    val api: BackendApi = ApiFactory.apiService(
        activity,
        2,
        token
    )
    val apiResponse = apiCallManager.processResponse(api.getListings(filters), suppressErrorMessages)
    if (!apiResponse.hasError) {
        // Unlike the single-item calls, this expects the data field to be a JSON array and
        // hydrates a list from it.
        apiResponse.data =
            ListingData.hydrateArrayListProfessional(apiResponse.response.data.asJsonArray)
    }
    return apiResponse
}

suspend fun fetchListingDetails(context: Context, listingId: String): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 4)
    val apiResponse = apiCallManager.processResponse(api.getMyListing(listingId), false)
    if (!apiResponse.hasError) {
        // The context is passed into hydration as well as into the service factory, so
        // ListingDetails parsing depends on it.
        apiResponse.data = ListingDetails().hydrateListing(
            context,
            apiResponse.response.data.asJsonObject
        )
    }
    return apiResponse
}

suspend fun fetchAddableListings(context: Context, isValidation: Boolean): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 2)
    val apiResponse = apiCallManager.processResponse(api.getMyListings(), isValidation)
    if (!apiResponse.hasError) {
        // The parsed list comes from getMyListings, which takes no parameters, so filtering is
        // left to hydrateAddListing or the server.
        apiResponse.data = Listing.hydrateAddListing(apiResponse.response.data.asJsonArray)
    }
    return apiResponse
}

suspend fun fetchPriceRange(
    context: Context,
    params: HashMap<String, String>,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 0)
    val apiResponse = apiCallManager.processResponse(api.getListingPriceFilter(params), isValidation)
    if (!apiResponse.hasError) {
        // Reads two integer fields and packs them in order. For example, {"min":10,"max":80}
        // yields Pair(10, 80), first as minimum and second as maximum.
        val json = apiResponse.response.data.asJsonObject
        val min = json.get("min").asInt
        val max = json.get("max").asInt
        apiResponse.data = Pair(min, max)
    }
    return apiResponse
}

suspend fun fetchCommission(context: Context, isValidation: Boolean): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 0)
    val apiResponse = apiCallManager.processResponse(api.getListingFee(), isValidation)
    if (!apiResponse.hasError) {
        // Data holds a WebelCommission built from the response object, not the raw JSON.
        apiResponse.data =
            WebelCommission().hydrateWebelCommission(apiResponse.response.data.asJsonObject)
    }
    return apiResponse
}

suspend fun deleteListing(
    context: Context,
    listingId: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 0)
    // The request goes to hideListing. Success is reported only as data = true, with no response
    // body parsed.
    val apiResponse = apiCallManager.processResponse(api.hideListing(listingId), isValidation)
    if (!apiResponse.hasError) apiResponse.data = true
    return apiResponse
}

suspend fun fetchListingForView(
    context: Context,
    listingId: String?,
    professionalId: String?,
    categoryId: String?,
    token: String?,
    helpView: HelpView
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    // The view key is always sent, holding helpView.value as text.
    val params = HashMap<String, String>()
    params["view"] = helpView.value.toString()
    if (null != listingId) params["listingId"] = listingId
    // categoryId is sent only alongside professionalId. For example, professionalId "p1" with
    // categoryId "c1" gives view, professionalId and categoryId. If professionalId is null, a
    // non-null categoryId is dropped.
    if (null != professionalId) {
        params["professionalId"] = professionalId
        if (null != categoryId) params["categoryId"] = categoryId
    }
    val api: BackendApi =
        ApiFactory.apiService(context, 4, token)
    val apiResponse = apiCallManager.processResponse(api.getListingItems(params), false)
    if (!apiResponse.hasError) {
        // The type of data depends on helpView: ANSWERS yields a ListingEdit and any other view
        // yields a SelectedListing, so callers must cast according to the view they asked for.
        apiResponse.data = if (helpView == HelpView.ANSWERS) ListingEdit().hydrateListingEdit(
            apiResponse.response.data.asJsonObject
        ) else SelectedListing().hydrateSelectedListing(apiResponse.response.data.asJsonObject)
    }
    return apiResponse
}

suspend fun saveProfessionalForm(
    activity: GalleryListingActivity,
    formFieldId: String,
    params: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(activity, 0)
    // The response goes through the same success check as the other calls before any form state
    // changes.
    val apiResponse = apiCallManager.processResponse(api.deleteListingGalleryResource(formFieldId, params), isValidation)
    if (!apiResponse.hasError) {
        // Success overwrites the shared professionalForm in SelectedProfessionalCategorySingleton
        // from the response. The returned data is only true, so callers read the form from the
        // singleton.
        SelectedProfessionalCategorySingleton.professionalForm
            .hydrateProfessionalForm(apiResponse.response.data.asJsonObject)
        apiResponse.data = true
    }
    return apiResponse
}

suspend fun updateListingState(
    context: Context,
    listingId: String,
    showErrorMessages: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(context, 0)
    // The boolean is forwarded as processResponse's second argument, like the flags in the other
    // calls.
    val apiResponse = apiCallManager.processResponse(api.unhideListing(listingId), showErrorMessages)
    if (!apiResponse.hasError) apiResponse.data = true
    return apiResponse
}

suspend fun saveHourlyListing(
    activity: PriceHourlyListingActivity,
    params: JsonObject?,
    listingId: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(activity, 0)
    val apiResponse = apiCallManager
        .processResponse(api.updateListingDiscount(listingId, params), isValidation)
    if (!apiResponse.hasError) {
        // The same response object is parsed twice: once as the ListingEdit that is returned, and
        // once as a Listing stored in the cache.
        val listingEdit = ListingEdit().hydrateListingEdit(
            apiResponse.response.data.asJsonObject
        )
        // The cache entry for listingId is replaced before the method returns, so anything reading
        // ListingCache after a successful save sees the server's version.
        ListingCache.updateListing(
            activity, listingId, Listing().hydrateListing(
                apiResponse.response.data.asJsonObject
            )
        )
        apiResponse.data = listingEdit
    }
    return apiResponse
}

suspend fun saveListing(
    baseActivity: BaseActivity<*>,
    params: JsonObject?,
    listingId: String,
    typePath: String,
    isValidation: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api: BackendApi =
        ApiFactory.apiService(baseActivity, 0)
    // typePath is forwarded to updateListingStep together with the listing id and the possibly
    // null params body.
    val apiResponse = apiCallManager
        .processResponse(api.updateListingStep(listingId, typePath, params), isValidation)
    if (!apiResponse.hasError) {
        val listingEdit = ListingEdit().hydrateListingEdit(apiResponse.response.data.asJsonObject)
        // Mirrors saveHourlyListing: the cache is refreshed under listingId and the ListingEdit is
        // returned as data. A failed call leaves the cache unchanged.
        ListingCache.updateListing(
            baseActivity,
            listingId,
            Listing().hydrateListing(apiResponse.response.data.asJsonObject)
        )
        apiResponse.data = listingEdit
    }
    return apiResponse
}
}
