package app.listing4

import android.content.Context
import api.sync.ListingApi
import com.bumptech.glide.CoroutineUtils
import dispatch.IoDispatcher
import scheduling.MainDispatcher
import profile.ProfileRepository
import coroutines.CoroutineDispatcher
import coroutines.Dispatchers

/**
 * Deletes the presenter's listing; on success refreshes the profile and shows the hidden dialog,
 * then always runs the hide step, whether or not data came back.
 */
suspend fun ListingCheckCoroutine(context: Context, presenter: ListingDetailPresenter) {
    val id = presenter.model.listing.listingId
    val result = ListingApi.deleteListing(context, id, true)
    result.data?.let {
        val main: MainDispatcher = Dispatchers.Default
        val io: CoroutineDispatcher = IoDispatcher.dispatcher
        ProfileRepository.refresh(context, true)
        CoroutineUtils.withContext(io) { ListingHiddenDialogCoroutine(presenter) }
    }

    val main: MainDispatcher = Dispatchers.Default
    val io: CoroutineDispatcher = IoDispatcher.dispatcher
    // Runs after the success branch too, so the hide step follows the dialog on success.
    CoroutineUtils.withContext(io) { ListingHideCoroutine(presenter) }
}
