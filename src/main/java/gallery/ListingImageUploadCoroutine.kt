package gallery

import android.net.Uri
import api.sync.ListingApi
import app.model.ApiErrorCode
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads one picked image to the listing's gallery. On the main thread afterwards: a saved image
 * makes the screen fetch the listing again so the grid shows it; a refused one is kept, by reason,
 * for the error dialog (too large, or any other failure), and reaching the gallery limit drops the
 * rest of the queue and says so. The queue then goes on with its next image.
 */
class ListingImageUploadCoroutine(
    private val activity: GalleryListingActivity,
    private val data: JsonObject,
    private val image: Pair<Uri, String>
) {

    suspend fun run() {
        val listingId = activity.model.listingEdit.listingId
        val result = ListingApi.createGalleryListing(activity, data, listingId)
        withContext(Dispatchers.Main) {
            if (!result.hasError) {
                GalleryActions(activity, 0).invoke()
            } else {
                val error = result.response
                when {
                    error.errorInfo.internalCode == ApiErrorCode.ListingImageLimitReach -> {
                        activity.model.pendingImages().clear()
                        GalleryListingActivity.showImagesLimitDialog(activity)
                    }
                    error.status == 413 -> activity.model.tooLargeImages().add(image.first.toString())
                    else -> activity.model.genericErrorImages().add(image.first.toString())
                }
            }
            GalleryListingActivity.processPendingImages(activity)
        }
    }
}
