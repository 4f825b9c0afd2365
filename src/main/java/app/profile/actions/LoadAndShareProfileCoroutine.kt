/*
 * Fetches a share link for the URL parameters in the caller's coroutine context, then passes it to
 * shareProfile on the main dispatcher, which either shares it or hides the fragment's message.
 */
package app.profile.actions

import android.content.Context
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.category.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

suspend fun CoroutineScope.loadAndShareProfile(
    context: Context,
    url: Map<String, String?>,
    fragment: ProfileProfessionalFragment,
    category: Category?
) {
    val shareLink = ProfileRepository.fetchShareLink(context, url as Map<String, String>, true)
    withContext(Dispatchers.Main) {
        shareProfile(shareLink, fragment, context, category)
    }
}
