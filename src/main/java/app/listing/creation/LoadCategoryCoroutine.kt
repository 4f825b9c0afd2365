/*
 * Starts the listing creation chain. It calls ListingApi.createListing with the category id inside
 * the caller's suspend context. It then switches to the main dispatcher so
 * LoadListingEditCoroutine can update the UI with the returned ApiResult.
 */
package app.listing.creation

import api.sync.ListingApi
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCategoryCoroutine(
    private val activity: CreateListingActivity,
    private val category: Category
) {

    suspend fun run(scope: CoroutineScope) {
        val state = ListingApi.createListing(activity, category.id, true)
        withContext(Dispatchers.Main) {
            LoadListingEditCoroutine(
                state,
                activity,
                category
            ).run()
        }
    }
}
