/*
 * Checks a code token with the server, then either opens the codes screen for that token or
 * continues the usual splash route on the main thread.
 */
package splash

import api.sync.MyCodesRequests
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun splashCheckAccess(activity: SplashActivity, token: String) {
    val request = MyCodesRequests.checkCode(activity, token)
    withContext(Dispatchers.Main) {
        val resultActivity = request.data as Boolean?
        if (resultActivity != null && resultActivity) {
            ActivityNavigator(activity).myCodesIntent(token)
        } else {
            val intent = activity.model.pendingIntent
            if (intent != null) activity.launchSplashTarget(intent)
            else activity.goToHome()
        }
    }
}
