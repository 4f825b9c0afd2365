/*
 * Handles a tap on a listing row in MyListingActivity: for a known id it records the listing as
 * selected, then routes on whether the listing has a completion value and whether the user's cell
 * phone is verified.
 */
package app.listing.ui

import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity

internal class ListingClickHandler(private val activity: MyListingActivity) : (String) -> Unit {

    override fun invoke(listingId: String) {
        val listing = activity.listingModel.findListing(listingId)
        // An id missing from listingModel is ignored, and the previous selection stays unchanged.
        if (listing !== null) {
            activity.listingModel.selectedListingId = listingId
            if (listing.completion != null) {
                if (UserSingleton.user.professional.cellPhone.isVerified()) {
                    activity.showDeleteDialog()
                } else {
                    ActivityNavigator(activity, activity.secondLauncher).phoneVerificationIntent()
                }

            } else {
                ActivityNavigator(activity, activity.thirdLauncher).listingDetailsIntent(listingId)
            }
        }
    }
}
