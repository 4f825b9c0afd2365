/*
 * Runs when the app returns to the foreground. It first reconnects the web socket if a stored
 * token is present. It then picks one action from the current activity and from the time elapsed
 * since app.startTime: re-check logout and version on the splash screen, restart through the
 * splash intent, or refresh the startup data. The expiry window comes from a setting in minutes,
 * read through QualityOfLife.
 */
package app.startup

import app.badges.ApiCallManager
import app.model.ActivityNavigator
import app.model.TransitionType
import app.model.getAuthToken
import app.model.hasUserId
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.foregroundCheck(app: WebelApp) {
    val token = app.applicationContext.getAuthToken().wsToken
    if (!token.isNullOrBlank()) {
        app.connectWebSocket()
    }

    val currentActivity = app.currentActivity
    when {
        currentActivity != null && currentActivity.javaClass == SplashActivity::class.java -> {
            (app.currentActivity as SplashActivity).checkLogoutAndVersion()
        }

        else -> {
            val appRefreshMinutes = QualityOfLife.getRefreshAppAfterOnForegroundMinutes(app)
            // The setting is converted from minutes to milliseconds. For example, 30 minutes gives
            // 30*60*1000 = 1,800,000 ms, so the app counts as expired once that much time has
            // passed since startTime.
            val appHasExpired = app.startTime.time + (appRefreshMinutes * 60 * 1000) <= System.currentTimeMillis()

            when {
                appHasExpired -> {
                    ActivityNavigator(app, newTask = true, transitionType = TransitionType.NONE).splashIntent(true)
                }

                // With no activity, or with the splash showing, nothing happens. This branch must
                // stay before the next one, because a null activity would otherwise pass the `!=`
                // test and trigger a refresh.
                app.currentActivity.let { it == null || it.javaClass == SplashActivity::class.java } -> {}
                app.currentActivity?.javaClass != ProfessionalRegisterFlowActivity::class.java -> {
                    if (app.applicationContext.hasUserId()) {
                        // The work runs in a new IO scope that is not tied to the caller, so
                        // cancelling the caller does not stop it.
                        CoroutineScope(Dispatchers.IO).launch { app.startupRequests() }
                        if (app.applicationContext.hasUserId() && (UserSingleton.user.id.isBlank() || CategorySingleton.categories.isEmpty() || CitiesSingleton.cities.isEmpty()) && app.currentActivity != null) {
                            ApiCallManager.getInstance()
                        }
                    }
                }
            }
        }
    }
}
