/*
 * Opens the category search screen on a view click by building an ActivityNavigator from the
 * activity and its photoPickerLauncher and calling searchCategoryIntent with true.
 */
package app.listing.creation

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity

class CategoryPickerClickHandler(
    private val activity: CreateListingActivity
) : Function1<View, Unit?> {

    override fun invoke(it: View) {
        ActivityNavigator(
            activity, activity.photoPickerLauncher
        ).searchCategoryIntent(true)
    }
}
