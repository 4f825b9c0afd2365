/*
 * Gets a reCAPTCHA token for the custom action listing_viewer and fetches the listing for viewing
 * with that token, the referrer as professionalId and the state's categoryId. It then hydrates the
 * presenter on the main dispatcher and carries the referrer along.
 */
package app.booking4

import android.content.Context
import com.google.android.recaptcha.RecaptchaAction
import app.model.HelpView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ListingApi

class RecaptchaSubmitCoroutine(
    private val presenter: DetailsProfessionalController,
    private val context: Context,
    private val listingId: String?,
    private val referrer: String?,
) {
    suspend fun run() {
        // The token stays null when getApp() returns null, and the fetch still runs.
        val token = presenter.getApp()?.executeRecaptcha(RecaptchaAction.custom("listing_viewer"))
        val result = ListingApi.fetchListingForView(context, listingId, professionalId = referrer, categoryId = presenter.state.categoryId, token = token, helpView = HelpView.VIEW)
        withContext(Dispatchers.Main) { ListingHydrateCoroutine(result, presenter, context, referrer).run() }
    }
}
