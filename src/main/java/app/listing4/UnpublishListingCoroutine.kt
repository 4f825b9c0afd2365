/*
 * Asks the API to update the listing's state, passing true. When data comes back it reloads the
 * professional schedule and then shows the hidden-listing dialog on the main thread.
 */
package app.listing4

import android.content.Context
import api.sync.ListingApi
import app.webel.util.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UnpublishListingCoroutine(context: Context, presenter: ListingDetailPresenter) {
    val id = presenter.model.listing.listingId
    val result = ListingApi.updateListingState(context, id, true)
    // A null result only shows the status on the main thread and returns, skipping the schedule
    // reload.
    if (result.data == null) {
        withContext(Dispatchers.Main) { ListingHiddenStatusCoroutine(presenter) }
        return
    }
    ProfileRepository.loadProfessionalSchedule(context, true)

    withContext(Dispatchers.Main) { ListingHiddenDialogCoroutine2(presenter) }
}
