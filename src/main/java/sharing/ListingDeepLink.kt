package sharing

import android.content.Context
import app.webel.util.ProfileRepository

/**
 * Asks the backend for the share link that `params` describe (e.g. the listingId); empty when the
 * request fails.
 */
suspend fun Context.createListingDeepLink(params: Map<String, String>): String =
    ProfileRepository.fetchShareLink(this, params, true).data as String? ?: ""
