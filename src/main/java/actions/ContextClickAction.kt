package actions

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic

/**
 * A click action on a context. The one kind in use, 6: the "contact us" link of the failed
 * recurrent-payment dialog opens the contact form on that topic.
 */
class ContextClickAction(private val context: Context, private val kind: Int) : () -> Unit {

    override fun invoke() {
        if (kind == 6) {
            ActivityNavigator(context).contactUsIntent(SupportTopic.RecurrentPaymentFailed, null, null, null)
        }
    }
}
