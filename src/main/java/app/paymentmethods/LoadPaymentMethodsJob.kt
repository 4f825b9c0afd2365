/*
 * Deletes the card with the given id using the calling coroutine's context, then passes the result
 * and the activity to ClickListenerAdapter on the main thread.
 */
package app.paymentmethods

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import api.sync.PaymentRequests
import bm.ClickListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MyPaymentMethodsActivity.loadPaymentMethodsJob(cardId: String) {
    val result = PaymentRequests.deleteCard(this, cardId, true)
    withContext(Dispatchers.Main) {
        ClickListenerAdapter(result, this@loadPaymentMethodsJob).run()
    }
}
