/*
 * Callback that opens the ratings intent for the presenter's current listing id, read when
 * invoked.
 */
package app.listing4

import android.app.Activity
import app.model.ActivityNavigator

class OpenListingLambda(private val activity: Activity, private val presenter: ListingDetailPresenter) :
    () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).ratingsIntent(presenter.model.listing.listingId)
    }
}
