/*
 * Fetches the card info for cardId in the caller's coroutine, then switches to the main dispatcher
 * so that DialogCallbacks can show a dialog.
 */
package bm

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.PaymentRequests.fetchCardInfo

internal class GuideStepBinding(private val activity: MyPaymentMethodsActivity, private val cardId: String) {

    suspend fun run() {
        val result = fetchCardInfo(activity, cardId, true)
        withContext(Dispatchers.Main) {
            DialogCallbacks(result, activity).run()
        }
    }
}
