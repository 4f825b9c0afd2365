/*
 * Callback that opens the contact-us screen preset to the disabled-payment-methods support topic,
 * passing null for the three remaining arguments.
 */
package app.booking3

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic

class ShowDisabledPaymentMethodsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val activityNavigator = ActivityNavigator(context)
        activityNavigator.contactUsIntent(SupportTopic.DisabledPaymentMethods, null, null, null)
    }
}
