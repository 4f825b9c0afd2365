package app.booking.flow

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.DeclineReason
import es.zalvivo.webel.domain.service.cancellation.disputeReason.Constants

/**
 * Result of a screen opened from a request's detail screen; [kind] is the launcher's index in
 * RequestViewerActivity: 0 calendar update, 1 rejection reasons, 2 sign-in, 3 work area, 4 minimum
 * price, 5 booking, 6 profile, 7 listing editor, 8 budget, 9 chat. A rejection that went through
 * shows its reason's recommendation, or closes the screen with RESULT_OK; any other screen that
 * ends with RESULT_OK reloads the request.
 * Other result codes leave the screen as it is.
 */
class ActivityResultHandler(
    private val presenter: RequestDetailPresenter,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            1 -> {
                // The reason the rejection went with (ConfirmActivity hands back its code): one with a
                // recommendation (a budget proposal among them) shows it, as after any decline answer
                // (applyStatusCoroutine2); the others close the screen.
                val reason = DeclineReason.values().find { it.value.toString() == result.data?.getStringExtra(Constants.EXTRA_REASON_ID) }
                val context = presenter.getContext()
                if (context != null && reason != null && reason != DeclineReason.CLIENT_DOES_NOT_ANSWER && reason != DeclineReason.OTHER) {
                    presenter.launchCoroutine { loadSessionTask(context, presenter, reason) }
                } else presenter.getActivity()?.let {
                    it.setResult(Activity.RESULT_OK)
                    it.finish()
                }
            }
            else -> presenter.onRequestDetailsLoaded(presenter.viewState.request.requestId, false, false)
        }
    }
}
