/*
 * Applies a payment-authorization result to the app's shared paymentAuthorizedInfo and notifies
 * local listeners. Non-null data is stored and marked ACCEPTED; null data stores the response as
 * the error and marks REJECTED. Both branches send the same broadcast after writing state, so
 * receivers read updated fields.
 */
package app.startup

import android.content.Intent
import app.analytics.AppLogger
import app.badges.ApiResult
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.internal.payments.PaymentAuthorized
import app.model.ResponseState
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal fun paymentAuthorize(result: ApiResult, app: WebelApp) {
    val resultAuthorized = result.data as PaymentAuthorized?
    if (resultAuthorized != null) {
        // An unsuccessful authorization is only logged here; it is still stored and marked
        // ACCEPTED.
        if (!resultAuthorized.success) {
            AppLogger.log3DSError(app, null, resultAuthorized.toString())
        }

        app.paymentAuthorizedInfo.paymentAuthorized = resultAuthorized
        app.paymentAuthorizedInfo.paymentAuthorizeStatus = ResponseState.ACCEPTED

        val intent = Intent()
        intent.action = "BROADCAST_MANAGER_PAYMENT_AUTHORIZE_STATUS_CHANGED"
        LocalBroadcastManager.getInstance(app.applicationContext)
            .sendBroadcast(intent)
    } else {
        val error = result.response
        AppLogger.log3DSError(app, error, null)
        app.paymentAuthorizedInfo.paymentAuthorizeError = error

        app.paymentAuthorizedInfo.paymentAuthorizeStatus = ResponseState.REJECTED
        val intent = Intent()
        intent.action = "BROADCAST_MANAGER_PAYMENT_AUTHORIZE_STATUS_CHANGED"
        LocalBroadcastManager.getInstance(app.applicationContext)
            .sendBroadcast(intent)
    }
}
