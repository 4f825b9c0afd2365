/*
 * Loads the professional's listings and rebuilds the activity's list on the main thread. The
 * repository call runs in the caller's context. The UI step then shows one of binding.h and
 * binding.j, appends header and listing rows to listingModel, and clears the loading state. A null
 * result skips all of this and closes the screen.
 */
package app.listing.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.dimens.hide
import app.dimens.show
import app.webel.util.ProfileRepository
import app.storage.ListingCache
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity
import es.zalvivo.webel.models.internal.listing.Listing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MyListingLoader(private val activity: MyListingActivity) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(activity: MyListingActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope argument is not used; load runs in whatever context invoked this.
     */
    override suspend fun invoke(p1: CoroutineScope) = load()


    suspend fun load() {
        val listings = ProfileRepository.loadProfessionalSchedule(activity, forceRefresh = false)

        withContext(Dispatchers.Main) {
            when {
                listings == null -> {
                    activity.setLoadingOnUi(false)
                    activity.onBackPressedDispatcher.onBackPressed()
                    return@withContext
                }
                // Emptiness is judged from all cached listings, but the rows added below come only
                // from the visible ones.
                ListingCache.getAllListings(activity).isEmpty() -> {
                    activity.binding.h.show()
                    activity.binding.j.hide()
                }
                else -> {
                    activity.binding.h.hide()
                    activity.binding.j.show()
                }
            }

            ListingCache.getVisibleListings(activity).forEachIndexed { index, listing ->
                // A header entry starts every run of listings with the same status
                val statusChanged = index == 0 || listing.status != activity.listingModel.listings.lastOrNull()?.status

                if (statusChanged) {
                    val headerListing = Listing().apply {
                        this.isHeader = true
                        this.status = listing.status
                    }

                    activity.listingModel.listings.add(headerListing)
                }

                activity.listingModel.listings.add(listing)
                activity.listingAdapter?.notifyDataSetChanged()
            }

            activity.setLoadingOnUi(false)
        }
    }
}
