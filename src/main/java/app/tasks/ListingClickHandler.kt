/*
 * Runs one listing-screen action with no arguments, chosen by the code given at construction, so
 * that instances can be handed out as plain callbacks. Codes 1 and 2 collapse and expand the FAQ
 * shortcut over 250 ms, other codes call activity methods, and any unlisted code opens the
 * favourites list.
 */
package app.tasks

import android.view.View
import app.dimens.UiUtils
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity

class ListingActions(private val activity: ListingListActivity, private val action: Int) : () -> Unit {

    override fun invoke() {
        val animationDurationMs = 250L
        when (action) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> {
                // The collapse is skipped when the shortcut is already GONE, and code 2 likewise
                // skips the expand when it is already VISIBLE.
                if (activity.binding.clGoToFaqs.visibility != View.GONE) {
                    UiUtils.collapse(activity.binding.clGoToFaqs, animationDurationMs)
                }
            }

            2 -> {
                if (activity.binding.clGoToFaqs.visibility != View.VISIBLE) {
                    UiUtils.expand(activity.binding.clGoToFaqs, animationDurationMs)
                }
            }

            3 -> {
                activity.fetchProfessionals()
            }

            4 -> {
                activity.requestProfessionals()
            }

            5 -> {
                // Filters are cleared before the chips are refreshed and the listing is reset, so
                // those later steps run against the cleared filters.
                activity.clearFilters()
                activity.updateServiceChip()
                activity.updateAvailabilityChip()
                activity.updateGenericFilterChip()
                activity.resetListing()
            }

            6 -> {
                activity.openAvailabilityFilter()
            }

            else -> {
                ActivityNavigator(activity, activity.workAreaLauncher).favoriteListIntent(activity.listingModel.getCategoryId())
                // extraHelper may be null, and then only the navigation happens.
                activity.extraHelper?.dispatch(3)
            }
        }
    }
}
