/*
 * Fetches an auth token, then on the main thread asks for a push token only if the fetch returned
 * data. The activity's loading state is cleared in both cases.
 */
package app.auth.models

import api.sync.fetchAuthToken
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sessionCheckCoroutine(activity: EmailLoginActivity){
    val result = fetchAuthToken(activity, true)
    withContext(Dispatchers.Main) {
        if (result.data != null) {
            WebelNotificationService.instance.fetchPushToken(true)
        }
        activity.setLoadingOnUi(false)
    }
}
