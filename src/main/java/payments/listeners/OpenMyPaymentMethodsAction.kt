/*
 * Click handler on the payments screen that opens the payment methods screen. It launches an
 * explicit intent through an ActivityNavigator built on that activity, and ignores the clicked
 * view.
 */
package payments.listeners

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity

class OpenMyPaymentMethodsAction(private val activity: PaymentsActivity) : (android.view.View) -> Unit {
    override fun invoke(view: View) = with<ActivityNavigator, Unit>(ActivityNavigator(activity)) {
        launch(Intent(context, MyPaymentMethodsActivity::class.java))
    }
}
