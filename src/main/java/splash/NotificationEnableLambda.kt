/*
 * On success, enables analytics tracking and restarts the splash startup flow; otherwise the
 * response goes to the activity's error handling.
 */
package splash

import tracking.AnalyticsTracker
import es.zalvivo.webel.domain.splash.SplashActivity
import app.badges.ApiResult

fun NotificationEnableLambda(result: ApiResult, activity: SplashActivity) {
    // Any non-null Boolean counts as success, so false also proceeds.
    if ((result.data as Boolean?) != null) {
        AnalyticsTracker.instance().setEnabled(true)
        activity.launchCoroutine { splashStartupFlow(activity) }
    } else {
        activity.handleRequestError(result.response)
    }
}
