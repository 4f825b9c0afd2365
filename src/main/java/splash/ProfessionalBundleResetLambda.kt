/*
 * On a non-null Boolean result, stores the version code, clears both professional bundle
 * completion flags and routes the user; otherwise the response goes to error handling.
 */
package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import app.badges.ApiResult
import app.model.AppPreferences

fun ProfessionalBundleResetLambda(result: ApiResult, activity: SplashActivity) {
    if ((result.data as Boolean?) != null) {
        AppPreferences.setVersionCode(activity)
        // Both flags live in one preferences file opened with mode 0 (private) and are written by
        // two separate asynchronous edits.
        activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0)
            .edit()
            .putBoolean("professionalBundleUpdatesCompletationSeenHome", false)
            .apply()
        activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0)
            .edit()
            .putBoolean("professionalBundleUpdatesCompletation", false)
            .apply()
        activity.routeUser()
    } else {
        activity.handleRequestError(result.response)
    }
}
