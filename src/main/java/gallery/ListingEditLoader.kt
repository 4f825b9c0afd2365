package gallery

import app.badges.ApiResult
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * Takes the listing edit fetched again from the server, on the main thread: loading ends, and a
 * returned edit replaces the model's and the grid is rebuilt from it.
 */
class ListingEditLoader(private val result: ApiResult, private val activity: GalleryListingActivity) {

    fun invoke() {
        activity.setLoadingOnUi(false)
        val listingEdit = result.data as ListingEdit? ?: return
        activity.model.listingEdit = listingEdit
        activity.refreshGallery()
    }
}
