/*
 * Fetches the card list with fetchCards in the caller's coroutine, then moves to the main
 * dispatcher so that ActionCallback can update the views.
 */
package bm

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.PaymentRequests.fetchCards

internal class CalendarDayAdapter(private val activity: MyPaymentMethodsActivity) {

    suspend fun run() {
        val result = fetchCards(activity, true)
        withContext(Dispatchers.Main) {
            ActionCallback(result, activity).run()
        }
    }
}
