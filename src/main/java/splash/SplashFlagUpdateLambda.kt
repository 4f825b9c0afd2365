/*
 * Ignores the result and always resumes deep-link handling with false.
 */
package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import app.badges.ApiResult

fun SplashFlagUpdateLambda(result: ApiResult, activity: SplashActivity) {
    activity.handleDeepLink(false)
}
