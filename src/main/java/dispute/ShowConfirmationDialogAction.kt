/*
 * Calls ActivityNavigator's myClientBalanceIntent for the activity, and can be passed around as a
 * callback.
 */
package dispute

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity

class ShowConfirmationDialogAction(private val activity: DisputeActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).myClientBalanceIntent()
    }
}
