package profileclient

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment

/**
 * Kind 0 opens the user's own profile (the header's "see profile"), 1 starts login and any other
 * kind the role selection that starts a registration.
 */
internal class ProfileActionLambda(
    private val fragment: ProfileClientFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        when (kind) {
            0 -> ActivityNavigator(context, fragment.resultLauncher2).myProfileIntent(UserSingleton.user.id)
            1 -> {
                AppLogger.instance.logFirebaseEvent(AnalyticsEvent.APP_LOGIN_HOME_CLICK)
                ActivityNavigator(context, fragment.resultLauncher0).loginRegisterFlowIntent()
            }
            else -> ActivityNavigator(context, fragment.resultLauncher1).selectUserRolIntent(false)
        }
    }
}
