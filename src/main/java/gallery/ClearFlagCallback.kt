package gallery

import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import kotlin.jvm.internal.Ref

class ClearFlagCallback(
    private val flag: Ref.BooleanRef,
    private val activity: GalleryListingActivity
) : Function0<Unit> {

    // Runs the pending image processing only while the flag is set, then clears it
    override fun invoke() {
        // The shared flag makes this run at most once per time it is set, even if invoked
        // repeatedly.
        if (flag.element) {
            GalleryListingActivity.processPendingImages(activity)
            flag.element = false
        }
    }
}
