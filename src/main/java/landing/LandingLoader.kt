package landing

import api.sync.fetchAuthToken
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import es.zalvivo.webel.notifications.notification.WebelNotificationService

class LandingLoader(private val activity: LandingActivity) {

    // Fetches the auth state, then hides the loading indicator on the main thread
    suspend fun load() {

        // The second argument is passed as true; its effect is not visible from this call site.
        val authResponse = fetchAuthToken(activity, true)

        // Both branches hide the loading indicator, so it is cleared even when no auth value comes
        // back.
        withContext(Dispatchers.Main) {
            authResponse.data?.let {
                // The push token is registered only when the response carries a value.
                WebelNotificationService.instance.fetchPushToken(true)
                activity.setLoadingOnUi(false)
            } ?: run {
                activity.setLoadingOnUi(false)
            }
        }
    }
}
