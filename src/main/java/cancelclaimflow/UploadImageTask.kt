package cancelclaimflow

import android.net.Uri
import api.sync.ApiRequests2
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.GalleryImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Attaches one claim photo (params holds its base64) to the service's claim; a photo the backend
 * did not take is kept among the failed ones. Either way the next photo is uploaded afterwards.
 */
class UploadImageTask(
    private val activity: DisputeActivity,
    private val params: JsonObject,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiRequests2.cancelClaim(activity, params, activity.model.serviceId, activity.model.contractId)
        withContext(Dispatchers.Main) {
            if (result.hasError || result.data == null) {
                activity.model.failedImages.add(GalleryImage(uri))
            }
            activity.uploadNextImage()
        }
    }
}
