package dispute

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import api.sync.dispute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadClaimCoroutine(
    @JvmField val activity: DisputeActivity,
    @JvmField val request: JsonObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = activity
        val requestId = activity.model.requestId
        // The request runs on the calling scope's dispatcher; only the result handling moves.
        val result = dispute(activity, request, requestId)
        // Loads the dispatcher holder so Dispatchers.Main is initialised before it is read.
        Dispatchers.Default
        val mainDispatcher = Dispatchers.Main
        // The observer captures the result so the UI update needs nothing from this coroutine.
        val observer = CancelStateObserver(result, activity)
        // Switches to the main dispatcher to show the outcome.
        withContext(mainDispatcher) {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> observer.invoke(this, continuation) }
        }
    }
}
