package app.listing

import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity

class DescriptionFormSubmitter(private val activity: DescriptionListingActivity) : (Any?)-> Unit {
    override fun invoke(p1: Any?) {
        // True means the save succeeded; false leaves the screen unchanged.
        if (p1 as Boolean) {
            // Continue with the category form, the saved listing and the status text
            SnackbarBuilder(activity, activity.listingResultLauncher).rememberListingIntent(
                activity.viewModel.form, activity.viewModel.listing, activity.viewModel.statusText)
        }
    }
}
