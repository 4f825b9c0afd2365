/*
 * Serves two one-argument image callbacks on the dispute screen, chosen by kind. Kind 0 stores the
 * captured photo's URI on the model. Any other kind takes a tapped list position, records it and
 * opens a deletable photo viewer over only the photos, with results going to galleryPickLauncher.
 */
package dispute

import android.net.Uri
import app.model.ImageItemType
import app.model.ActivityNavigator as PhotoViewerDialog
import app.model.TransitionType
import app.model.EditPermission as PhotoViewerState
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.jvm.internal.Lambda

class ImageSelectionHandler(
    @JvmField val activity: DisputeActivity,
    @JvmField val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        val activity = activity
        when (kind) {
            0 -> {
                // A null URI is stored as it is, which clears any earlier one.
                val uri = param as Uri?
                activity.model.cameraImageUri = uri
                return
            }
            else -> {
                // selectedPosition is kept because the deletion result in DisputeCallbacks derives
                // its default index from it.
                val position = (param as Number).toInt()
                activity.model.selectedPosition = position
                val viewer = PhotoViewerDialog(
                    activity,
                    activity.galleryPickLauncher,
                    false,
                    TransitionType.HORIZONTAL,
                    false,
                    null
                )
                // For example, images [ADD, a, b] tapped at 2 give the viewer list [a, b] and a
                // start index of 1.
                val arrayList = ArrayList<Uri>()
                for (image in activity.model.images) {
                    if (image.type == ImageItemType.IMAGE) {
                        arrayList.add(image.uri)
                    }
                }
                // The position is mapped to the photo's index in the filtered list, since the add
                // tile is filtered out.
                viewer.photoViewerIntent(
                    arrayList,
                    PhotoViewerState.Deletable,
                    activity.model.images.take(position).count { it.type == ImageItemType.IMAGE }
                )
                return
            }
        }
    }
}
