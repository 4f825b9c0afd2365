/*
 * Deletes one image from the listing's gallery. The API call runs in the caller's coroutine
 * context; then, on the main thread, the loading state is cleared. Only if the response has data
 * is the item at the same index removed and the gallery redrawn.
 */
package gallery

import api.sync.ListingApi
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import es.zalvivo.webel.models.internal.listing.ListingForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import collections.CollectionUtils

class DeleteGalleryItem(
    private val activity: GalleryListingActivity,
    private val itemIndex: Int
) {

    suspend fun invoke() {
        val listingId = activity.model.listingEdit.listingId
        val item = CollectionUtils.getItemAt(itemIndex, activity.model.listingEdit.form.gallery) as ListingForm.GalleryItem?
        val imageId = item?.imageId ?: ""
        val result = ListingApi.saveProfessionalForm(activity, listingId, imageId, true)
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false)
            val data = result.data
            if (data != null) {
                activity.model.listingEdit.form.gallery.removeAt(itemIndex)
                activity.refreshGallery()
            }
        }
    }
}
