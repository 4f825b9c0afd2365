/*
 * Handles a tap on a listing's visibility control. A blank id is only logged to Crashlytics, while
 * a known listing logs an analytics event carrying its category and opens the listing level
 * screen.
 */
package app.listing.ui

import app.analytics.getLogger
import androidx.core.os.bundleOf
import app.analytics.AnalyticsEvent
import helpers.PreferencesHelper
import app.model.ActivityNavigator
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import tracking.AnalyticsTracker
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity

internal class ListingVisibilityClickHandler(private val activity: MyListingActivity) : (String) -> Unit {

    override fun invoke(listingId: String) {
        if (listingId.isBlank()) {
            Analytics2.getInstance().log("Empty listingId, show level")
        } else {
            val listing = activity.listingModel.findListing(listingId)
            // An id absent from listingModel does nothing: no event is logged and no screen opens.
            if (listing !== null) {
                AnalyticsTracker.getLogger().logFirebaseEventWithParams(AnalyticsEvent.APP_LISTING_VISIBILITY_CLICK,
                    hashMapOf<String, Any?>("category_id" to listing.categoryId))
                ActivityNavigator(activity).listingLevelIntent(listingId)
            }
        }
    }
}
