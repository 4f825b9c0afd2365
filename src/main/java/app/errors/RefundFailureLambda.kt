/*
 * Calls contactUsIntent with the BalanceRefundFailure support topic, passing null for the three
 * remaining arguments.
 */
package app.errors

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic

internal class RefundFailureLambda(val context: Context) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(context).contactUsIntent(SupportTopic.BalanceRefundFailure, null, null, null)
    }
}
