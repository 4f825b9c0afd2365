package app.dimens

import android.app.Activity
import android.content.Context
import api.ApiFactory
import api.sync.ApiRequests2
import app.badges.ApiCallManager
import app.badges.ApiResult
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.payments.PaymentAuthorized

/**
 * Validates the payment of the service [key], sending the browser details that a card's secure
 * check needs (the screen size is read from [supportFragmentManager], the activity).
 * [closePayment] goes with the query; a [dialogMessage] is sent as the payment's message.
 * On success the result's data is the PaymentAuthorized: done, or the SCA url and token to open.
 */
suspend fun UiUtils.submitBrowserInfo(context: Context?, supportFragmentManager: Activity?, key: String, dialogMessage: String?, closePayment: Boolean): ApiResult {
    val activity = supportFragmentManager ?: context as Activity
    val query = hashMapOf("serviceId" to key, "closePayment" to closePayment.toString())
    val payload = JsonObject().apply {
        add("browserInfo", ApiRequests2.browserInfo(activity))
        dialogMessage?.let { addProperty("message", it) }
    }
    return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context ?: activity).validatePayment(query, payload)).apply {
        if (!hasError) data = PaymentAuthorized().hydratePaymentAuthorized(response.data.asJsonObject)
    }
}
