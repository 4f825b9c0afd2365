/*
 * On a non-null Boolean result, logs the profile load and restarts the splash startup flow;
 * otherwise the response goes to the activity's error handling.
 */
package splash

import app.analytics.logSource
import tracking.AnalyticsTracker
import es.zalvivo.webel.domain.splash.SplashActivity
import app.analytics.AppLogger
import app.badges.ApiResult

fun ProfileLoadedLambda(result: ApiResult, activity: SplashActivity) {
    if ((result.data as Boolean?) != null) {
        AppLogger.log(AnalyticsTracker.logSource(), "getMyProfile onFinalResponse")
        // Unlike NotificationEnableLambda, this success path turns tracking off.
        AnalyticsTracker.instance().setEnabled(false)
        activity.launchCoroutine { splashStartupFlow(activity) }
    } else {
        activity.handleRequestError(result.response)
    }
}
