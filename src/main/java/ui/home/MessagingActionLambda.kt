/*
 * Bundles four messaging actions as no-argument functions selected by kind. Kind 0 updates the
 * support panel, and 1 asks the listener for client search. Kind 2 logs the login click and starts
 * the login/register flow. Any other value starts role selection.
 */
package ui.home

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.MessagingFragment

class MessagingActionLambda(
    val fragment: MessagingFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    fun performAction() {
        when (kind) {
            0 -> {
                fragment.updateSupportPanel()
            }
            1 -> {
                fragment.listener?.onResult(null, "goToSearchClient")
            }
            2 -> {
                // Does nothing without an activity; the login flow's result returns through
                // chatsLauncher.
                fragment.getActivity()?.let { ctx ->
                    // Registrar click en botón de login
                    AppLogger.instance.logEvent(AnalyticsEvent.APP_LOGIN_HOME_CLICK)

                    val launcher = fragment.chatsLauncher
                    ActivityNavigator(ctx, launcher).loginRegisterFlowIntent()
                }
            }
            else -> {
                // Uses the context rather than the activity, and the result returns through
                // alertsLauncher.
                fragment.getContext()?.let { ctx ->
                    val launcher = fragment.alertsLauncher
                    ActivityNavigator(ctx, launcher).selectUserRolIntent(false)
                }
            }
        }
    }
}
