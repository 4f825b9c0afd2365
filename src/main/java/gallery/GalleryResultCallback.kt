package gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.ImageUtils
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity

/**
 * Results of the gallery screen's launchers, told apart by index: 0 the gallery picker, 1 the
 * camera, 2 the next creation step, 3 the app settings, 4 the system photo picker, 5 any other
 * screen, 6 and 7 the read and camera permissions. O is the result type of the launcher's contract.
 */
class GalleryResultCallback<O>(private val activity: GalleryListingActivity, private val index: Int) :
    ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        when (index) {
            0, 1 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    addImages(urisOf(activityResult.data))
                }
            }
            // The rest of the creation flow finished, so this step closes with it.
            2 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            4 -> addImages((result as List<*>).filterIsInstance<Uri>())
            // A granted permission opens the picker again; a refused one leaves the screen as it is.
            6, 7 -> if (result == true) {
                GalleryActions(activity, 1).invoke()
            }
            else -> {}
        }
    }

    private fun urisOf(data: Intent?): List<Uri> {
        val clipData = data?.clipData ?: return listOfNotNull(data?.data)
        return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
    }

    /**
     * Compresses each picked image and queues it, with its Base64 text, for upload; past the
     * gallery limit of 50 the limit dialog shows instead. The queue starts once every image is
     * read.
     */
    private fun addImages(uris: List<Uri>) {
        if (uris.isEmpty()) return
        val gallerySize = activity.model.listingEdit.form.gallery.size
        if (gallerySize + activity.model.pendingImages().size + uris.size > 50) {
            GalleryListingActivity.showImagesLimitDialog(activity)
            return
        }
        activity.setLoadingOnUi(true)
        Thread {
            val encoded = uris.mapNotNull { uri ->
                var image: Pair<Uri, String>? = null
                ImageUtils.compressImage(activity, uri) { compressed, _ ->
                    val bytes = compressed?.let { activity.contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }
                    if (bytes != null) {
                        image = Pair(uri, Base64.encodeToString(bytes, Base64.NO_WRAP))
                    }
                }
                image
            }
            activity.runOnUiThread {
                activity.model.pendingImages().addAll(encoded)
                GalleryListingActivity.processPendingImages(activity)
            }
        }.start()
    }
}
