package veltevo

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.velteVo.VelteVoActivity
import et.r_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import repository.ClaimRepository
import zs.a1_2
import zs.k0_2

class FetchClaimCoroutine(
    @JvmField val activity: VelteVoActivity,
    @JvmField val request: JsonObject
) : suspend (k0_2) -> Unit {

    override suspend fun invoke(scope: k0_2) {
        val activity = activity
        val viewModel = activity.viewModel
        val claimComment = viewModel.claimComment
        val claimReason = viewModel.claimReason
        // Reason and comment are read once here, so edits made while the request runs are not
        // sent.
        val result = ClaimRepository.sendClaim(activity, request, claimReason, claimComment)
        // Loads the dispatcher holder so r_2.a is initialised before it is read.
        a1_2.a
        val mainDispatcher = r_2.a
        val refresher = CancelClaimRefresher(result, activity)
        // Switches to the main dispatcher to show the outcome.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            com.bumptech.glide.d_2.u0(continuation, mainDispatcher, refresher)
        }
    }
}
