package app.booking.flow

import android.content.Context
import api.sync.ListingApi
import app.model.HelpView
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the listing of the request being edited, with a reCAPTCHA token when the
 * app is available, and applies it on the main thread.
 */
internal suspend fun listingListTask(context: Context, model: RequestDetailPresenter) {
    // With no app there is no reCAPTCHA processor, so the fetch goes ahead without one.
    val processor = model.getApp()?.executeRecaptcha(RecaptchaAction.custom("listing_list"))
    val sr = model.viewState.request
    // The listing id comes from the edit data of the request in the current view state.
    val result = ListingApi.fetchListingForView(
            context, sr.editData.listingId, null, null, processor, HelpView.ANSWERS)
    // The result is applied on the main thread because it opens screens.
    withContext(Dispatchers.Main) { applyListingTask(context, result, model) }
}
