/*
 * Asks the listing API to save the current listing under the "remember" type path as a validation
 * request. It then clears the lower bar button's loading state and, only when the response has
 * data, closes the activity with RESULT_OK.
 */
package `in`

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.rememberListing.RememberListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ListingApi
import es.zalvivo.webel.components.WebelLowerBar

internal suspend fun RememberListingActivity.loadRememberListing() {
    val payload = JsonObject()
    val result = ListingApi.saveListing(
        baseActivity = this,
        listingId = state.edit.listingId,
        params = payload,
        typePath = "remember",
        isValidation = true,
    )
    // The API call runs on the caller's dispatcher, so view changes and finish() switch to the
    // main thread; when data is null the activity stays open with loading cleared.
    withContext(Dispatchers.Main) {
        setLoading(false, (binding.k as WebelLowerBar).button)
        result.data?.let {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
