package callbacks

import animation.AnimationWrapper
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import dispute.ActionHandler

/**
 * What runs when a timed animation dialog ends; [kind] 17 is the cancellation screen's: the
 * dialog closes and the screen goes on to the next services, as after its other closing dialogs.
 */
class DialogActions(
    private val kind: Int,
    private val dialog: AnimationWrapper,
    private val activity: DisputeActivity,
) : () -> Unit {
    override fun invoke() {
        dialog.end()
        ActionHandler(activity, 7)()
    }
}
