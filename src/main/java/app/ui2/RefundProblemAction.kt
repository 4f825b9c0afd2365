/*
 * Opens contact-us with the RefundProblem topic using the host's context; the other three
 * arguments are null.
 */
package app.ui2

import app.model.ActivityNavigator
import app.model.SupportTopic

class RefundProblemAction(private val host: RefundDetailsView) : () -> Unit{
    override fun invoke() {
        ActivityNavigator(host.context).contactUsIntent(SupportTopic.RefundProblem, null, null, null)
    }
}
