/*
 * Callback that opens the contact-us flow with the DisabledPaymentMethods support topic and no
 * extra details. The activity is kept only as a Context, which is then passed to
 * ActivityNavigator.
 */
package app.booking5

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic
import app.ui.helpers.BaseListActivity

class DisabledMethodsErrorLambda(
    activity: BaseListActivity
) : () -> Unit {

    private val context: Context = activity

    override fun invoke() {
        ActivityNavigator(context).contactUsIntent(
            SupportTopic.DisabledPaymentMethods,
            null,
            null,
            null
        )
    }
}
