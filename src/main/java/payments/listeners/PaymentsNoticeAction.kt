/*
 * Click handler that calls myClientBalanceIntent on an ActivityNavigator for the payments
 * activity, and ignores the clicked view.
 */
package payments.listeners

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity

class PaymentsNoticeAction(private val activity: PaymentsActivity) : (android.view.View) -> Unit {
    override fun invoke(view: View) {
        ActivityNavigator(activity).myClientBalanceIntent()
    }
}
