/*
 * Deletes the presenter's listing through the API, passing true. On a non-null result it reloads
 * the professional schedule and shows the hidden-listing dialog on the main thread.
 */
package app.listing4

import android.content.Context
import api.sync.ListingApi
import app.webel.util.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ListingCheckCoroutine(context: Context, presenter: ListingDetailPresenter) {
    val id = presenter.model.listing.listingId
    val result = ListingApi.deleteListing(context, id, true)
    result.data?.let {
        ProfileRepository.loadProfessionalSchedule(context, true)
        withContext(Dispatchers.Main) { ListingHiddenDialogCoroutine2(presenter) }
    }

    // Runs after either outcome, so a successful deletion shows both dialog and status.
    withContext(Dispatchers.Main) { ListingHiddenStatusCoroutine(presenter) }
}
