/*
 * After a successful step, opens the listing info screen through resultLauncher18 with the form,
 * listing and notes from the view model. A false result does nothing, and a null form throws at
 * the !! operator.
 */
package app.listing.model

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity

internal class ShowFormLambda(
    private val activity: PriceHourlyListingActivity,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ActivityNavigator(activity, launcher = activity.resultLauncher18)
                .infoListingIntent(
                    activity.viewModel.form!!,
                    activity.viewModel.listingEdit,
                    activity.viewModel.notes,
                )
        }
    }
}
