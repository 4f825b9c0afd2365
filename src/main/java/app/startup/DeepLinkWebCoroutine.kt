package app.startup

import android.content.Intent
import es.zalvivo.webel.DeepLinkHandlerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.ProfileRepository

internal suspend fun DeepLinkHandlerActivity.resolveWebDeepLink(uri: String, intent: Intent?) {
    val resolveProfile = ProfileRepository.resolveProfile(this, uri)
    // The profile lookup runs on the caller's dispatcher; the result is handled on the main
    // thread.
    withContext(Dispatchers.Main) {
        handleDeepLinkResult(resolveProfile, this@resolveWebDeepLink, intent)
    }
}
