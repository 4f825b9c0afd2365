package api.sync

import android.app.Activity
import android.content.Context
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.model.BookingFilter
import app.model.ListingKind
import app.model.getDisplayMetrics
import es.zalvivo.webel.core.utils.checkItemsAre
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.models.internal.payments.BookingListData
import es.zalvivo.webel.models.internal.service.ClientListing
import es.zalvivo.webel.models.internal.service.ClientService
import es.zalvivo.webel.models.internal.service.ClientServiceListItem
import es.zalvivo.webel.models.internal.service.Service
import es.zalvivo.webel.models.internal.service.ServicePaymentValidate
import app.ui.callbacks2.CancelDateItem
import app.util.AppUtils
import app.helpers.Helpers.getJsonElement
import api.ApiFactory
import com.google.gson.JsonObject
import java.util.Locale

object ApiRequests2 {

    /**
     * Sends the cancellation of a service.
     * @param transaction - the body sent with the request
     * @param serviceId - the id of the service
     */
    suspend fun submitCancelDate(
        activity:CancelDateActivity,
        transaction: JsonObject,serviceId: String
    ): ApiResult {
        return ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(activity, 2).cancelService(
                serviceId = serviceId,
                jsonObject = transaction
            )
        ).apply {
            // On success data is set to true; callers check error or data, because there is no
            // body to return.
            if(!hasError){
                data = true
            }
        }
    }
/**
     * Sends the card id to the payment method endpoint of a service.
     * @param serviceId - the id of the service
     * @param cardId - the id of the card
     */
    suspend fun deleteCard(context : Context,serviceId : String,cardId: String, canUseCache : Boolean):ApiResult {
        // The body holds only the card id.
        val transaction = JsonObject().apply {
            addProperty("cardId",cardId)
        }
        // Unlike the cancel calls, this passes canUseCache on to processResponse.
        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context)
            .updateServicePaymentMethod(
                serviceID = serviceId,
                jsonObject = transaction
            ),canUseCache).apply {
            if(!hasError){
                data = true
            }
        }
    }

    /**
     * Rejects a claim of a service.
     * @param claimId - the claim id
     * @param rejectReason - the reason why the claim is rejected
     */
    suspend fun rejectCancelClaim(
        activity: DisputeActivity,
        transaction: JsonObject,claimId: String,rejectReason : String
    ): ApiResult {
        return ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(activity).updateServiceClaim(
                serviceID = claimId,
                contractID = rejectReason,
                jsonObject = transaction
            ),
        ).apply {
            if(!hasError){
                data = true
            }
        }
    }

    /**
     * Creates a service together with its payment and browser details.
     * On success the data holds the payment validation (if any), the request id and the service id.
     */
    suspend fun validatePayment(
        context: Context,activity: Activity,ticket: String, description : String?,
        card : String?, google : String?):ApiResult {
        val payload = JsonObject().apply {
            addProperty("ticket",ticket)
            description?.also { addProperty("description",it) }
        }
        val payment = JsonObject()
        // The payment type is 0 for a card and 2 for google.
        card?.also {
            payment.addProperty("type", 0)
            payment.addProperty("card",it) }
        google?.also {
            payment.addProperty("type", 2)
            payment.addProperty("google",it) }
        // The type is -1 only when neither card nor google is given. If both are given, the google
        // branch runs second, so the type is last set to 2 and both fields are sent.
        if(card ==  null && google == null) { payment.addProperty("type", -1) }
        payload.add("payment", payment)

        val browserInfo = browserInfo(activity)
        payload.add("browserInfo", browserInfo)

        return ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(context, 3).createService(payload),
        ).apply {
            // Data is replaced only when the call succeeds; on error it keeps whatever
            // processResponse set, and error stays true.
            if(!hasError){
                var requestId : String? = null
                var serviceId : String? = null
                var validate : ServicePaymentValidate? = null
                // Inside run, this is apiResult, so requestId and serviceId are read from the
                // response rather than from the outer result.
                response.run {
                    requestId = this.getJsonElement("requestId")?.asString
                    serviceId = this.getJsonElement("serviceId")?.asString
                    val obj = this.data.asJsonObject
                    // A payment validation is built only when the response carries SCAURL;
                    // otherwise the first element of the Triple stays null.
                    if(obj.has("SCAURL")){
                        validate = ServicePaymentValidate().hydrateServicePaymentValidate(obj)
                    }
                }
                // Callers unpack the Triple in this order: validation (or null), request id,
                // service id. Either id is null when the response does not include it.
                this.data = Triple(validate,requestId,serviceId)
            }
        }
    }

    /** The browser details that the payment validation sends with a card payment. */
    fun browserInfo(activity: Activity) = JsonObject().apply{
            addProperty("AcceptHeader", "text/html, application/xhtml+xml, application/xml;q=0.9, */*;q=0.8")
            addProperty("JavaEnabled",true)
            addProperty("Language", Locale.getDefault().language)
            // The colour depth is always sent as 32, whatever the device reports.
            addProperty("ColorDepth", 32)
            // The screen size comes from the activity's display metrics, so an activity is needed
            // as well as the context.
            val metrics = getDisplayMetrics(activity, activity)
            addProperty("ScreenHeight", metrics.heightPixels)
            addProperty("ScreenWidth", metrics.widthPixels)
            // The UTC offset string comes from AppUtils, so its format is decided there.
            addProperty("TimeZoneOffset",AppUtils.getUtcOffsetString())
            addProperty("JavascriptEnabled",true)
            // http.agent is a system property and can be null. In that case Gson's addProperty
            // stores a JSON null.
            addProperty("UserAgent",System.getProperty("http.agent"))
        }

    /**
     * Gets the client's bookings, one page at a time.
     * @param nextPageToken - the token of the page to fetch, or null for the first page
     */
    suspend fun getBookings(activity: BookingsListActivity,nextPageToken : String?, canCache : Boolean):ApiResult{
        // The token is added only when present, so a null token sends no parameter and the first
        // page is fetched.
        val params = HashMap<String,String>().apply {
            nextPageToken?.also { this["nextPageToken"] = it }
        }

        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(activity).getClientBookings(params),canCache).apply {
            if(!hasError){
                // This throws if the "bookings" field is missing or is not an array.
                data = BookingListData.hydrateBookingsList(response.data.asJsonObject.get("bookings").asJsonArray)
            }
        }
    }

    suspend fun getClientServices(context: Context,filter: BookingFilter, nextPageToken: String?,canCache : Boolean):ApiResult {
        // The status is always sent; the page token only when one is given.
        val params = HashMap<String,String>().apply {
            this["status"] = filter.value
            nextPageToken?.also { this["nextPageToken"] = it }
        }

        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context, 7).getClientServices(params),canCache).apply {
            if(!hasError){
                val data = response.data.asJsonObject
                // This throws if the response has no "type" field. A number that matches no
                // ListingKind value falls back to SERVICE.
                val typeValue = data.get("type").asInt
                // The response type decides how the results are read
                val type = ListingKind.values().associateBy(ListingKind::value)[typeValue] ?: ListingKind.SERVICE
                // Both branches read the same "results" array; only the way each item is hydrated
                // differs.
                val listData : ArrayList<*> = if(type == ListingKind.LISTING){
                    ClientListing.hydrateArrayListClientListing(response.data.asJsonObject.get("results").asJsonArray)
                }
                else{
                    ClientService.hydrateClientServicesList(response.data.asJsonObject.get("results").asJsonArray)
                }
                // The filter is passed back so the caller can match the page to the request that
                // produced it.
                this.data = Triple(filter,listData.checkItemsAre<ClientServiceListItem>(),type)
            }
        }
    }
    /**
     * Get all of the service information of a specific service id
     * @param serviceId {String} the serviceId to search for
     * @param contractId {String|null} the contract id sent with the request, if any
     */
    suspend fun getService(context: Context,serviceId : String,contractId : String?):ApiResult {
        // The contract id is sent only when it is not null; otherwise the query has no parameters.
        val params = HashMap<String,String>().apply {
            contractId?.also { this["contractId"] = it }
        }

        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context, 4).getService(serviceId,params)).apply {
            if(!hasError){
                data = Service().hydrateService(response.data.asJsonObject)
            }
        }
    }

    /**
     * Gets the dates on which a service can be cancelled
     * @param serviceId - the id of the service you want to get information about
     */

    suspend fun getAllowedCancelDates(activity: CancelDateActivity,serviceId : String):ApiResult {
        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(activity, 2).getServiceCancelCalendar(serviceId)).apply {
            if(!hasError){
                val dates = ArrayList<CancelDateItem>()
                response.data.asJsonObject.get("allowedCancelDates").asJsonArray.forEach {
                    // Entries that parseDateOnly cannot read are dropped, so the list can be
                    // shorter than the response array, or empty.
                    AppUtils.parseDateOnly(it.asString)?.also {  date ->
                        dates.add(CancelDateItem(date))
                    }
                }
                data = dates
            }
        }
    }

    /**
     * Gets the phone number linked to a service, or an empty string if there is none
     * @param serviceId - the id of the service
     */

    suspend fun getPhone(context: Context,serviceId : String, canUseCache : Boolean):ApiResult {
        return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context).getServicePhone(serviceId),canUseCache).apply {
            if(!hasError){
                // A missing phone field gives an empty string rather than null, so data is always
                // a String on success.
                data = response.getJsonElement("phone")?.asString ?: ""
            }
        }
    }
/**
     * Attaches a proof to a claim
     * @param claimId - the claim to which the proof is attached
     * @param proofId - the id of the proof to attach
     */
    suspend fun cancelClaim(activity: DisputeActivity,transaction: JsonObject,claimId: String,proofId: String):ApiResult {
        return ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(activity).addClaimAttachment(
                serviceID = claimId,
                contractID = proofId,
                jsonObject = transaction
            ),
        ).apply {
            if(!hasError){
                data = true
            }
        }
    }
}
