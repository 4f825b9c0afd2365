package vm

import app.storage.ListingCache
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/**
 * The share button of a guide step: the link of the professional's first visible listing is
 * loaded and then shared with the referral message. Without a listing nothing happens.
 */
class ShareListingLambda(val activity: GuideStepActivity) : () -> Unit {
    override fun invoke() {
        val listingId = ListingCache.getVisibleListings(activity).firstOrNull()?.listingId ?: return
        activity.loadListing(StringResultLambda(activity, listingId), listingId)
    }
}
