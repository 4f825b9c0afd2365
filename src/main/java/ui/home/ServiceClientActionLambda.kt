/*
 * Bundles four service-client actions as no-argument functions chosen by kind. Kind 0 launches a
 * load task, and 1 asks the callback for client search. Kind 2 logs the login click and starts the
 * login/register flow. Any other value starts role selection.
 */
package ui.home

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment

class ServiceClientActionLambda(
    val fragment: ServiceClientFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    fun performAction() {
        when (kind) {
            0 -> {
                fragment.getContext()?.let { ctx ->
                    if (fragment.isActivityGone()) return@let
                    fragment.launchTask(ServiceClientLoadCoroutine2(ctx, fragment))
                }
            }
            1 -> {
                fragment.callback?.onResult(null, "goToSearchClient")
            }
            2 -> {
                fragment.getContext()?.let { ctx ->
                    // Registrar click en botón de login
                    AppLogger.instance.logEvent(AnalyticsEvent.APP_LOGIN_HOME_CLICK)

                    // Login flow results come back through resultLauncher0, and role selection
                    // results through resultLauncher3.
                    val launcher = fragment.resultLauncher0
                    ActivityNavigator(ctx, launcher).loginRegisterFlowIntent()
                }
            }
            else -> {
                // Needs only a context; it is skipped when getContext() returns null.
                fragment.getContext()?.let { ctx ->
                    val launcher = fragment.resultLauncher3
                    ActivityNavigator(ctx, launcher).selectUserRolIntent(false)
                }
            }
        }
    }
}
