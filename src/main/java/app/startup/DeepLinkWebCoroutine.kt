/*
 * Resolves a web URI through ProfileRepository in the caller's coroutine context, then switches to
 * the main dispatcher because handleDeepLinkResult drives the activity.
 */
package app.startup

import android.content.Intent
import es.zalvivo.webel.DeepLinkHandlerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

internal suspend fun DeepLinkHandlerActivity.resolveWebDeepLink(uri: String, intent: Intent?) {
    val resolveProfile = ProfileRepository.shortenLink(this, uri)
    withContext(Dispatchers.Main) {
        handleDeepLinkResult(resolveProfile, this@resolveWebDeepLink, intent)
    }
}
