package app.startup

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import es.zalvivo.webel.models.internal.payments.PaymentAuthorized

/**
 * Asks the backend whether the payment of [cartUrl] was authorized; on success the result's data is
 * its [PaymentAuthorized]. No error dialog is shown: the caller reports the outcome.
 */
internal suspend fun fetchPaymentAuthorized(context: Context, cartUrl: String): ApiResult {
    val params = HashMap<String, String>()
    params["cartUrl"] = cartUrl
    return ApiCallManager.getInstance().processResponse(ApiFactory.apiService(context).getAuthorizedPayments(params), false).apply {
        if (!hasError) {
            data = PaymentAuthorized().hydratePaymentAuthorized(response.data.asJsonObject)
        }
    }
}
