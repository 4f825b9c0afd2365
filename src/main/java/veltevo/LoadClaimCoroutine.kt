package veltevo

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.velteVo.VelteVoActivity
import et.r_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import repository.CancellationRepository
import zs.a1_2
import zs.k0_2

class LoadClaimCoroutine(
    @JvmField val activity: VelteVoActivity,
    @JvmField val request: JsonObject
) : suspend (k0_2) -> Unit {

    override suspend fun invoke(scope: k0_2) {
        val activity = activity
        val requestId = activity.viewModel.requestId
        // The request runs on the calling scope's dispatcher; only the result handling moves.
        val result = CancellationRepository.cancelRequest(activity, request, requestId)
        // Loads the dispatcher holder so r_2.a is initialised before it is read.
        a1_2.a
        val mainDispatcher = r_2.a
        // The observer captures the result so the UI update needs nothing from this coroutine.
        val observer = CancelStateObserver(result, activity)
        // Switches to the main dispatcher to show the outcome.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            com.bumptech.glide.d_2.u0(continuation, mainDispatcher, observer)
        }
    }
}
