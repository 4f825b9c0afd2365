/*
 * Handles a finished cancellation request on the dispute screen. Loading is stopped on the
 * wlbRejectRequest button first, and then one of three outcomes follows. A non-null Boolean in the
 * data plays a cancelling animation chosen by role. The already-accepted error code shows a
 * dedicated alert, and any other failure goes to the generic request error dialog.
 */
package dispute

import app.badges.ApiResult as ApiResponse
import callbacks.DialogActions
import com.google.firebase.messaging.AlertDialogBuilder
import app.model.ApiErrorCode
import animation.AnimationWrapper as AnimationDialog
import api.ErrorDialogs as ErrorHandler
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.coroutines.Continuation
import app.data.TextStyler as StyledTextBuilder
import kotlinx.coroutines.CoroutineScope

// Runs on the main dispatcher after the cancellation request finished.
class CancelStateObserver(
    @JvmField val state: ApiResponse,
    @JvmField val activity: DisputeActivity
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val activity = activity
        val binding = activity.binding
        // Loading is cleared before branching, so it is cleared on every path, success or error.
        activity.setLoading(false, (binding.wlbRejectRequest as WebelLowerBar).button)

        val state = state
        val success = state.data as Boolean?
        if (success != null) {
            val dialog = AnimationDialog(activity, 0)
            // Clients and professionals get different animation resources.
            dialog.setAnimation(
                if (activity.model.isClient()) R.raw.canceling_service_client else R.raw.canceling_service_professional
            )
            val title = StyledTextBuilder(activity, R.string.canceling_service)
            title.setStyle(R.string.canceling_service, R.style.RobotoBold24Title)
            dialog.setText(title.build())
            // The dialog is shown before play starts, and what runs afterwards is left to
            // DialogActions with code 17.
            dialog.show(); dialog.play(-1, 5000L, DialogActions(17, dialog, activity))
            return Unit
        }

        val error = state.response
        // Only this error code gets the dedicated alert; its button and its dismissal use
        // ActionHandler with codes 7 and 8.
        if (error.errorInfo.internalCode == ApiErrorCode.RequestCannotBeCancelledAlreadyAccepted) {
            val alert = AlertDialogBuilder(activity)
            alert.setTitle(R.string.cannot_cancel_already_accepted_dialog_title)
            alert.setMessage(R.string.cannot_cancel_already_accepted_dialog_text)
            alert.setNegativeButton(R.string.cannot_cancel_already_accepted_dialog_button, onClick = ActionHandler(activity, 7))
            alert.show(ActionHandler(activity, 8))
            return Unit
        }
        ErrorHandler.showRequestError(activity, error)
        return Unit
    }
}
