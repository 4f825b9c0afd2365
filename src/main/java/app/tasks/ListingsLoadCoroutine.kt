/*
 * Loads one page of professional listings and applies it to the listing screen. It gets a
 * reCAPTCHA token, builds request params from the activity's listingModel, and adds any active
 * filters as one JSON array in the query param. It then calls ListingApi. On a non-empty page it
 * stores the next page token and shows the items. On the first search only, it also binds a banner
 * entry. It then runs the clear step. Each UI step runs on the main dispatcher, and the
 * empty-state refresh runs at the end whether or not items arrived.
 */
package app.tasks

import api.sync.ListingApi
import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.model.PromoType
import app.model.encodeJsonBase64
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.filter.InfoFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.user.ListingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun ListingsLoadCoroutine(activity: ListingListActivity) {
    val app = activity.application as WebelApp
    // The token is requested under the custom action listing_list and sent with the listing
    // request.
    val token =
        app.executeRecaptcha(RecaptchaAction.custom("listing_list"))
    val model = activity.listingModel
    val params = HashMap<String, String>()
    val bookingData = model.bookingData
    params["category"] = bookingData.category.id
    // The selected address id wins over the address's work area id; if both are null an empty
    // string is sent.
    params["workarea"] =
        model.selectedAddressId ?: model.address?.workAreaId ?: ""
    // When searchQuery is null no nextPageToken param is sent, so the request starts without a
    // page token.
    model.searchQuery?.let {
        params["nextPageToken"] = it
    }

    // Active filters are sent as a JSON array in the "query" parameter
    var finalQuery: JsonArray? = null
    val selectedAnswers = model.questionQueries
    // The table filter needs both selected answers and a non-empty main table; if either is empty
    // it is skipped.
    if (selectedAnswers.isNotEmpty() && bookingData.form.mainTable.isNotEmpty()) {
        finalQuery = JsonArray()
        val tableQuery = JsonObject()
        tableQuery.addProperty("type", "TABLE_SERVICES")
        tableQuery.add(
            "params",
            QuestionQuery.createQuestionJson(selectedAnswers, bookingData.form.mainTable)
        )
        finalQuery.add(tableQuery)
    }
    if (model.genericFilter.infoFilter.isNotEmpty()) {
        // Each filter block creates the array only when needed, so finalQuery stays null when no
        // filter is active and no query param is sent.
        if (finalQuery == null) {
            finalQuery = JsonArray()
        }
        val infoQuery = JsonObject()
        infoQuery.addProperty("type", "INFO_FILTER")
        infoQuery.add("params", InfoFilter.infoFilterListToJsonArray(model.genericFilter.infoFilter))
        finalQuery.add(infoQuery)
    }
    if (model.genericFilter.isBusiness) {
        if (finalQuery == null) {
            finalQuery = JsonArray()
        }
        val businessQuery = JsonObject()
        val businessParams = JsonObject()
        val businessParamsArray = JsonArray()
        businessQuery.addProperty("type", "BUSINESS_FILTER")
        businessParams.addProperty("enabled", true)
        businessParamsArray.add(businessParams)
        businessQuery.add("params", businessParamsArray)
        finalQuery.add(businessQuery)
    }
    // Either bound alone is enough; e.g. min 20 with max null gives params [{"min":20}] with no
    // max key.
    if (model.genericFilter.minSelectedPrice != null || model.genericFilter.maxSelectedPrice != null) {
        if (finalQuery == null) {
            finalQuery = JsonArray()
        }
        val priceQuery = JsonObject()
        val priceParams = JsonObject()
        val priceParamsArray = JsonArray()
        priceQuery.addProperty("type", "PRICE_FILTER")
        model.genericFilter.minSelectedPrice?.let {
            priceParams.addProperty("min", model.genericFilter.minSelectedPrice)
        }
        model.genericFilter.maxSelectedPrice?.let {
            priceParams.addProperty("max", model.genericFilter.maxSelectedPrice)
        }
        priceParamsArray.add(priceParams)
        priceQuery.add("params", priceParamsArray)
        finalQuery.add(priceQuery)
    }
    if (model.availabilityFilter != null) {
        if (finalQuery == null) {
            finalQuery = JsonArray()
        }
        val availabilityQuery = JsonObject()
        availabilityQuery.addProperty("type", "AVAILABILITY_FILTER")
        val availabilityParams = JsonArray()
        // The availability filter's toJson() result is the single element of its params array.
        availabilityParams.add(model.availabilityFilter?.toJson())
        availabilityQuery.add("params", availabilityParams)
        finalQuery.add(availabilityQuery)
    }
    if (finalQuery != null) {
        params["query"] = finalQuery.encodeJsonBase64()
    }

    val data = ListingApi.fetchProfessionalListings(activity, params, token, true)

    // An unchecked cast; null data skips every list update but still reaches the reload step.
    val professionalsNews = data.data as ArrayList<ListingData>?
    if (professionalsNews != null) {
        val adapter = activity.binding.rvProfessionals
        // Paging forward stays enabled only while the response carries a next page token.
        adapter.forwardEnabled = data.nextPageToken != null

        if (professionalsNews.isNotEmpty()) {
            // The token is stored only for a non-empty page, so an empty page leaves the previous
            // searchQuery in place.
            model.searchQuery = data.nextPageToken
            withContext(Dispatchers.Main) {
                ShowListCoroutine(activity, professionalsNews).run()
            }

            // The banner is bound once, and firstSearch is cleared afterwards so later pages add
            // none.
            if (model.firstSearch) {
                val advertisementData = ListingData()
                advertisementData.professionalStyle =
                    PromoType.BANNER

                var firstBannerPosition: Int? = null
                // The banner goes at position 6 only when more than 6 items arrived: 10 items give
                // 6, while 6 or fewer give null.
                if (professionalsNews.size > 6) {
                    firstBannerPosition = 6
                }

                withContext(Dispatchers.Main) {
                    BindListingCoroutine(
                        activity,
                        advertisementData,
                        Ref.ObjectRef<Int?>().apply { element = firstBannerPosition }
                    ).run()
                }
                model.firstSearch = false
            }

            withContext(Dispatchers.Main) {
                ClearListCoroutine(activity).run()
            }
        }
    }

    // This runs even when data was null or the page empty, so the empty state matches the result.
    withContext(Dispatchers.Main) {
        ListingListReloadCoroutine(activity)
    }
}
