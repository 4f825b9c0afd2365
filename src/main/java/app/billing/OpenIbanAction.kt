/*
 * When invoked, opens the IBAN screen from the billing method screen by launching an explicit
 * intent through a navigator bound to that screen's activityLauncher.
 */
package app.billing

import android.content.Intent
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.payment.billingMethod.BillingMethodActivity
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity

class OpenIbanAction(
    private val activity: BillingMethodActivity
) : () -> Unit {
    override fun invoke() {
        val navigator = ActivityNavigator(activity, activity.activityLauncher)
        navigator.launch(Intent(navigator.context, IbanActivity::class.java))
    }
}
