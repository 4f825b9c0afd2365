package cancelclaimflow

import app.model.ImageItemType
import app.model.ImageUtils
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.GalleryImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Compresses the picked photos off the main thread and keeps each one's base64 for the upload;
 * a photo that can't be read or compressed goes to the invalid ones. Then the uploads start.
 */
class PrepareImagesTask(
    private val imageList: ArrayList<GalleryImage>,
    private val activity: DisputeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prepared = ArrayList<GalleryImage>()
        for (image in imageList.filter { it.type == ImageItemType.IMAGE }) {
            ImageUtils.compressImage(activity, image.uri) { _, base64 ->
                if (base64 == null) {
                    activity.model.invalidImages.add(image)
                } else {
                    prepared.add(GalleryImage(image.uri, base64))
                }
            }
        }
        withContext(Dispatchers.Main) {
            activity.model.images.clear()
            activity.model.images.addAll(prepared)
            activity.uploadNextImage()
        }
    }
}
