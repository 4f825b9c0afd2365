/*
 * Fetches a share link, then on the main dispatcher lets ProfileSaveCoroutine deliver it and clear
 * loading.
 */
package boostprofile

import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

class ProfileLoadCoroutine(
    private val activity: BoostProfileActivity,
    private val params: Map<String, String>,
    private val callback: (String) -> Unit
) {
    /**
     * Declared as an extension on CoroutineScope, so it can only be called with a scope receiver.
     */
    suspend operator fun CoroutineScope.invoke() {
        val result = ProfileRepository.fetchShareLink(activity, params, true)
        withContext(Dispatchers.Main) {
            ProfileSaveCoroutine(result, activity, callback).run()
        }
    }
}
