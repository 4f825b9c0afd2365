/*
 * Calls compressImage for each uri, giving each a LambdaDispatcher with code 18 and that uri.
 * Then, on the main thread, it clears the loading state and shows the image error dialog if the
 * model holds any invalid images.
 */
package dispute

import android.net.Uri
import app.model.ImageUtils
import app.ui.dispatch.LambdaDispatcher
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadImagesCoroutine(private val uris: ArrayList<Uri>, private val activity: DisputeActivity) {

    suspend fun run() {
        for (uri in uris) {
            ImageUtils.compressImage(activity, uri, LambdaDispatcher(18, activity, uri))
        }
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false);
            if (activity.model.invalidImages.size > 0) {
                activity.showImageErrorDialog(true)
            }
        }
    }
}
