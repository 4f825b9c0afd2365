/*
 * Opens the create-listing screen through the activity's firstLauncher whenever the view is
 * tapped; the view itself is never read.
 */
package app.listing.ui

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity

internal class ModalLaunchClickHandler(private val activity: MyListingActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        ActivityNavigator(activity, activity.firstLauncher).createListingIntent()
    }
}
