/*
 * Callback opening the contact-us screen with the Google Pay payment-error support topic and its
 * other three arguments null.
 */
package app.booking3

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic

class ShowGooglePayErrorAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val activityNavigator = ActivityNavigator(context)
        activityNavigator.contactUsIntent(SupportTopic.GooglePayPaymentError, null, null, null)
    }
}
