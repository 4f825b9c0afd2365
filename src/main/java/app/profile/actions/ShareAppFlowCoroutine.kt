/*
 * Fetches a link through fetchImageUrl in the caller's coroutine context, then hands the ApiResult
 * to shareApp on the main dispatcher, where it is shared or the message is hidden.
 */
package app.profile.actions

import android.content.Context
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

suspend fun CoroutineScope.shareAppFlow(context: Context, fragment: ProfileProfessionalFragment) {
    val shareLink = ProfileRepository.fetchImageUrl(context, true)
    withContext(Dispatchers.Main) {
        shareApp(shareLink, fragment, context)
    }
}
