package gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity

/**
 * Clicks of the gallery screen, told apart by kind: 0 the images chosen in the picker, 1 a tap on
 * an image of the grid (asks to remove it), 2 back, 3 save and exit, 4 the first-image card.
 */
class GalleryClickHandler(private val activity: GalleryListingActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val uris = when (value) {
                    is Uri -> listOf(value)
                    is List<*> -> value.filterIsInstance<Uri>()
                    else -> emptyList()
                }
                GalleryResultCallback<List<Uri>>(activity, 4).onActivityResult(uris)
            }
            1 -> removeImage(value as Int)
            2 -> activity.onBackPressedDispatcher.onBackPressed()
            // The images are already saved as they upload, so save and exit just closes the flow.
            3 -> {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            else -> GalleryActions(activity, 1).invoke()
        }
    }

    /**
     * The grid shows the gallery newest first, after the add tile when there is one, so the tapped
     * position is turned back into the gallery's own index before removing.
     */
    private fun removeImage(position: Int) {
        val images = activity.model.galleryImages()
        activity.model.selectedImage = images.getOrNull(position) ?: return
        val gallerySize = activity.model.listingEdit.form.gallery.size
        val offset = images.size - gallerySize
        val itemIndex = gallerySize - 1 - (position - offset)
        AppUtils.showAlertDialog(activity, null, R.string.remove, R.string.remove, R.string.cancel, callback = { remove ->
            if (remove) {
                activity.setLoadingOnUi(true)
                activity.launchCoroutine { DeleteGalleryItem(activity, itemIndex).invoke() }
            } else {
                activity.model.selectedImage = null
            }
        })
    }
}
