package dispute

import android.net.Uri
import api.sync.ApiRequests2
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the claim body for one image and then moves on to the next upload, whatever the outcome.
 */
class SubmitReasonCoroutine(private val activity: DisputeActivity, private val body: JsonObject, private val uri: Uri) {
    suspend fun run() {
        val result = ApiRequests2.cancelClaim(activity, body, activity.model.serviceId, activity.model.contractId)
        withContext(Dispatchers.Main) {
            // A null result adds the image to the failed ones; a non-null result does not. Either way
            // the next upload starts.
            if (result.data as Boolean? != null) {
                activity.uploadNextImage()
            } else {
                activity.model.failedImages.add(GalleryImage(uri))
                activity.uploadNextImage()
            }
        }
    }
}
