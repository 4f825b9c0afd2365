/*
 * Maps an integer index to one of three reactions on a contract status component: opening a
 * cancellation policy URL, refreshing the status, or showing the cancellation policy modal. The
 * class implements the no-argument function type, so an instance can be passed wherever a () ->
 * Unit callback is expected, and invoking it runs performAction.
 */
package app.ui2

import app.cancellation.modal.CancellationPolicyFragment
import app.model.IntentHelper
import app.model.getFragmentManager
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelContractStatus

// Depending on index: opens a cancellation policy link, refreshes the status or shows the policy dialog.
class ContractStatusPolicyAction(val status: WebelContractStatus, val index: Int) : () -> Unit {
    /**
     * Calling the instance and calling performAction directly have the same effect.
     */
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        // Indices 0 and 1 open scroll_1; 4, 5 and 11 open scroll_2; 7, 8 and 10 open scroll_3; 2,
        // 3, 6 and 9 refresh the status. Each URL is looked up through StringManagerProvider when
        // the action runs, not when it is constructed.
        when (index) {
            0 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_1))
            1 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_1))
            2 -> WebelContractStatus.refreshStatus(status)
            3 -> WebelContractStatus.refreshStatus(status)
            4 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_2))
            5 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_2))
            6 -> WebelContractStatus.refreshStatus(status)
            7 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_3))
            8 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_3))
            9 -> WebelContractStatus.refreshStatus(status)
            10 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_3))
            11 -> IntentHelper.openUrl(status.context, StringManagerProvider.get().getText(R.string.cancel_policy_link_scroll_2))
            else -> status.context.getFragmentManager()?.let {
                CancellationPolicyFragment().show(it, "cancellationPolicyModalDialog")
            }
        }
    }
}
