/*
 * Applies a payment ApiResult to a ServiceClientFragment on the calling thread. It first clears
 * the message state, then either shows success, opens a web redirect with the returned url and
 * token, or shows the failure with its error code.
 */
package ui.home

import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.payments.PaymentAuthorized
import app.model.ActivityNavigator
import app.badges.ApiResult

class PaymentResultCoroutine(private val response: ApiResult,
                             private val fragment: ServiceClientFragment) {

    fun execute() {
        fragment.showMessage(false)
        // Null data ends here after showMessage(false) has already run. Data of any other type
        // throws ClassCastException.
        val processedAsPayment = response.data as PaymentAuthorized? ?: return

        if (processedAsPayment.success) {
            val ended = processedAsPayment.additional.ended
            // Payment was successful
            fragment.showPaymentError(true, ended, null)
        } else if (processedAsPayment.url != null) {
            // Redirect payment in web
            val url = processedAsPayment.url
            val token = processedAsPayment.token
            // A detached fragment has no context, so the redirect is skipped silently.
            val context = fragment.context ?: return
            ActivityNavigator(context, fragment.resultLauncher9).webViewIntent(url, token)
        } else {
            // Payment failed
            fragment.showPaymentError(false, processedAsPayment.additional.ended, processedAsPayment.additional.errorCode)
        }
    }
}
