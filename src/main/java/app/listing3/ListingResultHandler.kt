/*
 * Reacts to a Boolean outcome passed as Any?, and false does nothing. True either returns
 * RESULT_OK and finishes the activity or, when finishOnSuccess is false, navigates to the listing
 * info screen using the model's category form, listing edit and category ID.
 */
package app.listing3

import android.app.Activity
import android.content.Intent
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.creation.serviceListing.ServiceListingActivity

class ListingResultHandler(
    private val activity: ServiceListingActivity,
    private val finishOnSuccess: Boolean
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val e = p1 as Boolean
        if (e) {
            if (finishOnSuccess) {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            } else {
                val model = activity.model
                ActivityNavigator(activity, activity.launcher)
                    .infoListingIntent(model.categoryForm, model.listingEdit, model.categoryId)
            }
        }
    }
}
