/*
 * Turns a kind code into one action on the cancel-date screen, run when the function object is
 * invoked: going back, opening the days dialog, requesting cancellation, showing the policy modal
 * or returning the result.
 */
package canceldate

import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import app.cancellation.modal.CancellationPolicyFragment

/**
 * Dispatches one screen action chosen by kind. Kinds 0, 1 and 4 all navigate back, 6 and any
 * unknown kind return the result.
 */
internal class CancelDateActionLambda(
    private val activity: CancelDateActivity,
    private val kind: Int,
) : () -> Unit {
    /**
     * invoke only delegates to performAction, so callers holding the instance can also run the
     * action directly.
     */
    override fun invoke() = performAction()

    fun performAction() {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            2 -> activity.showCancelDaysDialog()
            // The limit is checked only for multi-service models. With 21 dates a dismissible
            // dialog appears and no request is sent. With 20 or fewer dates, or with a
            // single-service model, requestCancellation runs at once.
            3 -> {
                // At most 20 services can be cancelled at once
                if (activity.cancelModel.isMultiService() && activity.cancelModel.dates.size > 20) {
                    AlertDialogBuilder(activity).apply {
                        setTitle(R.string.can_only_cancel_max_20_services_title)
                        setMessage(R.string.can_only_cancel_max_20_services_text)
                        setPositiveButton(R.string.got_it, null)
                        setCancelable(true)
                    }.show(null)

                } else activity.requestCancellation()
            }
            4 -> activity.onBackPressedDispatcher.onBackPressed()
            5 -> CancellationPolicyFragment().show(activity.supportFragmentManager, "cancellationPolicyModalDialog")
            6 -> activity.returnResult()
            else -> activity.returnResult()
        }
    }
}
