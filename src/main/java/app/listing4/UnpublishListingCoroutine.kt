package app.listing4

import android.content.Context
import api.sync.ListingApi
import com.bumptech.glide.CoroutineUtils
import dispatch.IoDispatcher
import scheduling.MainDispatcher
import profile.ProfileRepository
import coroutines.CoroutineDispatcher
import coroutines.Dispatchers

suspend fun UnpublishListingCoroutine(context: Context, presenter: ListingDetailPresenter) {
    val id = presenter.model.listing.listingId
    // With no data, only the status message is shown and the profile is not refreshed.
    val result = ListingApi.updateListingState(context, id, true)
    if (result.data == null) {
        val main: MainDispatcher = Dispatchers.Default
        val io: CoroutineDispatcher = IoDispatcher.dispatcher
        CoroutineUtils.withContext(io) { ListingHiddenStatusCoroutine(presenter) }
        return
    }
    // The profile is refreshed before the dialog appears, and only after a non-null result.
    ProfileRepository.refresh(context, true)

    val main: MainDispatcher = Dispatchers.Default
    val io: CoroutineDispatcher = IoDispatcher.dispatcher
    CoroutineUtils.withContext(io) { ListingHiddenDialogCoroutine2(presenter) }
}
