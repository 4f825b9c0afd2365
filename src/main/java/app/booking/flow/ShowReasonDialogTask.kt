package app.booking.flow

import app.badges.ApiResult
import app.cancellation.modal.RejectionDialogFragment
import app.model.DeclineReason
import app.model.addFragment
import app.util.AppUtils
import es.zalvivo.webel.core.bases.activities.BaseActivity

/**
 * Shows the rejection dialog for [reason] once the list in [result] has loaded.
 * Without a fragment manager it posts [TicketRunnable] to the root view, or finishes
 * when there is no view either. Always hides the loading state.
 */
internal suspend fun showReasonDialogTask(result: ApiResult, model: RequestDetailPresenter, reason: DeclineReason) {
    // A null list means the load failed; the dialog is then skipped and only the loading state is
    // hidden.
    val r = result.data as ArrayList<String>?
    if (r != null) {
        val fragments = (model.getActivity() as BaseActivity<*>?)?.supportFragmentManager
        if (fragments != null) {
            val dialog = RejectionDialogFragment().apply {
                rejectionReason = reason
                // The synchronize option is hidden when at least one entry came back.
                hideSynchronize = !r.isEmpty()
            }

            // The dialog is stored on the presenter before it is added.
            model.pendingFragment = dialog
            fragments.addFragment(dialog)
        } else {
            model.getRootLayout()?.run {
                // With no fragment manager, the request retries after one second through the root
                // view; with no root view either, the screen finishes with an empty result.
                postDelayed(TicketRunnable(model, 1), 1000)
            } ?: AppUtils.finishWithEmptyResult(model)
        }
    }
    // This runs on every path, including the early ones.
    AppUtils.showMessage(model, false)
}
