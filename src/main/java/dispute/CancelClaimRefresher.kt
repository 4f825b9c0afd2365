/*
 * Handles a finished claim request. A non-null Boolean in the result's data goes to
 * DisputeActivity.onClaimSent; otherwise loading stops and the request error is shown, with
 * ClaimTimeOverCloser run on accept.
 */
package dispute

import app.badges.ApiResult as ApiResponse
import api.ErrorDialogs as ErrorHandler
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Runs on the main dispatcher after the claim request finished.
class CancelClaimRefresher(
    @JvmField val state: ApiResponse,
    @JvmField val activity: DisputeActivity
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val state = state
        // Success only requires the data to be non-null, so a false value still counts as sent.
        val success = state.data as Boolean?
        val activity = activity
        if (success != null) {
            DisputeActivity.onClaimSent(activity)
            return Unit
        }
        this.activity.setLoading(false)
        val closer = ClaimTimeOverCloser(state, activity)
        ErrorHandler.showRequestError(activity, state.response, onAcceptWithNoAction = closer)
        return Unit
    }
}
