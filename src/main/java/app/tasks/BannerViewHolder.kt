/*
 * Routes taps on the listing screen to navigation and filter screens. The action code given at
 * construction picks the branch. The handler is used as a function over Any: action 0 treats the
 * item as a tapped listing, logs analytics events and opens the listing viewer, while every other
 * code casts the item to a View and passes it to onClick. Each onClick branch reads the activity's
 * listingModel for category, question queries and filters, and builds an ActivityNavigator around
 * a different launcher from the activity.
 */
package app.tasks

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.FacebookEvent
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.DisplayMode
import tracking.AnalyticsTracker
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.user.ListingData
import events.EventsLogger as EventLogger
import app.model.HiringFunnelTracker as FunnelTracker

class ListingClickHandler(private val activity: ListingListActivity, private val action: Int) : (Any) -> Unit {

    /**
     * The view argument is never read, so only action decides the branch; a code that invoke
     * already handled, such as 0, would fall to the generic filter flow if onClick were called
     * directly.
     */
    fun onClick(view: View) {
        when (action) {
            // Action 1 only presses back and takes no other step.
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            2 -> {
                // Guests are sent to role selection through professionalLauncher, and logged-in
                // users open the favourites list for the current category.
                if (!activity.listingModel.isUserLogged()) {
                    ActivityNavigator(activity, activity.professionalLauncher).selectUserRolIntent(false)
                } else {
                    ActivityNavigator(activity, activity.workAreaLauncher).favoriteListIntent(activity.listingModel.getCategoryId())
                }
            }

            3 -> {
                // The add-address screen opens only when neither the user's account nor local
                // preferences hold a favourite address; if either has one, the header is refreshed
                // instead.
                if (UserSingleton.getUser().client.getNullableFavoriteAddress() == null &&
                    AppPreferences.getFavoriteAddress(activity) == null
                ) {
                    activity.openAddAddress()
                } else {
                    activity.updateHeader()
                }
            }

            4 -> {
                ActivityNavigator(activity, activity.filterLauncher).startFilterFlow(
                    activity.listingModel.getCategoryId(),
                    DisplayMode.TABLE_SERVICES,
                    activity.listingModel.questionQueries
                )
            }

            5 -> {
                activity.openAvailabilityFilter()
            }

            else -> {
                // Any other code opens the generic filter flow, which receives the current
                // genericFilter as well as the question queries.
                val navigator = ActivityNavigator(activity, activity.serviceLauncher)
                val model = activity.listingModel
                navigator.startFilterFlow(
                    model.getCategoryId(),
                    DisplayMode.GENERIC,
                    model.questionQueries,
                    genericFilter = model.genericFilter
                )
            }
        }
    }

    override fun invoke(item: Any) {
        when (action) {
            0 -> {
                // An item that is not a ListingData throws ClassCastException here.
                val data = item as ListingData
                AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.APP_SEARCH_PROFESSIONAL_CLICK)
                FunnelTracker.instance.funnelId = null
                val categoryId = activity.listingModel.getCategoryId()
                val event = FacebookEvent.FbMobileContentView
                val logger = EventLogger.newLogger(activity)
                // The content-view event carries the category id, not the listing id.
                val bundle = Bundle()
                bundle.putString("fb_content_type", "product")
                bundle.putString("fb_content_id", categoryId)
                logger.logEvent(bundle, event.value)
                val navigator = ActivityNavigator(activity, activity.chooseAddressLauncher)
                val listingId = data.listingId
                val model = activity.listingModel
                navigator.listingViewerIntent(
                    listingId = listingId,
                    categoryId = model.getCategoryId(),
                    questionQuery = model.questionQueries,
                    availabilityFilter = model.availabilityFilter,
                    hasAddress = model.isUserLogged() && model.selectedAddressId == null
                )
            }

            else -> onClick(item as View)
        }
    }
}
