/*
 * Sends the claim request from the dispute screen and then shows its outcome on the main thread.
 * The repository call runs on the dispatcher the caller launched this with. After it returns,
 * CancelClaimRefresher handles the result inside withContext on Dispatchers.Main.
 */
package dispute

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import api.sync.ApiRequests2 as ClaimRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchClaimCoroutine(
    @JvmField val activity: DisputeActivity,
    @JvmField val request: JsonObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = activity
        val viewModel = activity.model
        // The call receives serviceId and then contractId, in that order, as its last two
        // arguments.
        val claimComment = viewModel.contractId
        val claimReason = viewModel.serviceId
        val result = ClaimRepository.rejectCancelClaim(activity, request, claimReason, claimComment)
        // Loads the dispatcher holder so Dispatchers.Main is initialised before it is read.
        Dispatchers.Default
        val mainDispatcher = Dispatchers.Main
        val refresher = CancelClaimRefresher(result, activity)
        // Switches to the main dispatcher to show the outcome.
        withContext(mainDispatcher) {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> refresher.invoke(this, continuation) }
        }
    }
}
