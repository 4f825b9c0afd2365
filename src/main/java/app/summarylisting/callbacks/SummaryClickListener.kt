/*
 * Turns a click on one section of the listing summary into navigation to that section's editing
 * screen, chosen by the fixed clickId given at construction. Each branch runs the same sequence
 * inside the activity's coroutine: call activity.fetchListingEdit(), switch to the main
 * dispatcher, build an ActivityNavigator from the activity and its result launcher, then pass the
 * model's form, listingEdit and category id to one navigator method. The listener reads shared
 * state only through activity.model, so the values sent on are those present after the fetch
 * returns. Implementing (View) -> Unit lets an instance be used directly as a function-typed click
 * callback.
 */
package app.summarylisting.callbacks

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Click handler for the summary sections; clickId selects which editing screen is opened.
class SummaryClickListener(
    private val activity: SummaryListingActivity,
    private val clickId: Int
) :
    (View) -> Unit {
    /**
     * The clicked view is ignored and only clickId decides the destination, so each instance
     * serves exactly one section.
     */
    override fun invoke(view: View) {
        when (clickId) {
            0 -> {
                activity.launchCoroutine {
                    // Called first in every branch so that the model fields read below are taken
                    // only after this call returns.
                    activity.fetchListingEdit()
                    // Navigation starts activities, so the category lookup and the intent calls
                    // are moved onto the main thread.
                    withContext(Dispatchers.Main) {
                        val category =
                            CategorySingleton.searchCategoryFromId(activity.model.getListingCategoryId())

                        // An unknown category id yields null, and the click then does nothing,
                        // with no screen opened.
                        if (category != null) {
                            val navigator = ActivityNavigator(
                                activity,
                                activity.resultLauncher
                            )
                            val model = activity.model
                            // Non-table categories open the hourly price editor, while table
                            // categories open the service editor instead.
                            if (!category.isCategoryTable()) {
                                navigator.priceHourlyListingIntent(
                                    model.form,
                                    model.listingEdit,
                                    model.getListingCategoryId()
                                )
                            } else {
                                navigator.serviceListingIntent(
                                    model.form,
                                    model.listingEdit,
                                    model.getListingCategoryId()
                                )
                            }
                        }
                    }
                }
            }
            // Sections 1 to 3 differ from each other only in the navigator method they call: info,
            // gallery and description.
            1 -> {
                activity.launchCoroutine {
                    activity.fetchListingEdit()
                    withContext(Dispatchers.Main) {
                        val navigator = ActivityNavigator(
                            activity,
                            activity.resultLauncher
                        )
                        val model = activity.model
                        navigator.infoListingIntent(
                            model.form,
                            model.listingEdit,
                            model.getListingCategoryId()
                        )
                    }
                }
            }
            2 -> {
                activity.launchCoroutine {
                    activity.fetchListingEdit()
                    withContext(Dispatchers.Main) {
                        val navigator = ActivityNavigator(
                            activity,
                            activity.resultLauncher
                        )
                        val model = activity.model
                        navigator.galleryListingIntent(
                            model.form,
                            model.listingEdit,
                            model.getListingCategoryId()
                        )
                    }
                }
            }
            3 -> {
                activity.launchCoroutine {
                    activity.fetchListingEdit()
                    withContext(Dispatchers.Main) {
                        val navigator = ActivityNavigator(
                            activity,
                            activity.resultLauncher
                        )
                        val model = activity.model
                        navigator.descriptionListingIntent(
                            model.form,
                            model.listingEdit,
                            model.getListingCategoryId()
                        )
                    }
                }
            }
            else -> {
                // Any clickId other than 0 to 3, such as 4 or -1, opens the remember screen.
                activity.launchCoroutine {
                    activity.fetchListingEdit()
                    withContext(Dispatchers.Main) {
                        val navigator = ActivityNavigator(
                            activity,
                            activity.resultLauncher
                        )
                        val model = activity.model
                        navigator.rememberListingIntent(
                            model.form,
                            model.listingEdit,
                            model.getListingCategoryId()
                        )
                    }
                }
            }
        }
    }
}
