/*
 * Takes a Boolean result and, only when it is true, opens the gallery listing step with the
 * current form, edit data and category ID. The form must then be non-null, and Unit is returned.
 */
package app.listing2

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity

class CategoryFormSubmitLambda(private val activity: InfoListingActivity) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (value as Boolean) {
            ActivityNavigator(activity, activity.launcher).galleryListingIntent(activity.state.form!!, activity.state.edit, activity.state.categoryId)
        }
        return Unit
    }
}
