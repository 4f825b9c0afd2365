/*
 * Runs one of three landing actions, chosen by the index given at construction. Index 0 starts
 * role selection, and index 1 starts the login/register flow through the activity's result
 * launcher. Any other index marks the landing as shown, then either shows the client tutorial once
 * or goes home.
 */
package landing

import app.analytics.AppLogger
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.addFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import app.tutorial.VerifyPresenter
import tracking.AnalyticsTracker

class LandingActions(private val index: Int, private val activity: LandingActivity) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                ActivityNavigator(activity).selectUserRolIntent(true)
            }

            1 -> {
                ActivityNavigator(activity, activity.resultLauncher).loginRegisterFlowIntent(false, true)
            }

            else -> {
                AppPreferences.getUserPreferences(
                    activity
                ).edit().putBoolean("isLandingShow", true).apply()

                // The tutorial is shown only to client users who have not seen it. The flag is
                // saved before the fragment is added, so later calls go straight to goToHome.
                if (!AppPreferences.getUserPreferences(activity)
                        .getBoolean("isClientTutorialShowed", false) && AppPreferences.isClientUser(
                        activity
                    )
                ) {
                    AppLogger.logWarning(AnalyticsTracker.getInstance(), "ShowTutorial")
                    AppPreferences.getUserPreferences(activity).edit()
                        .putBoolean("isClientTutorialShowed", true).apply()
                    UiUtils.applyTransparentStatusBar(activity, activity.window, R.color.white)
                    activity.activeFragment = VerifyPresenter()
                    addFragment(activity.supportFragmentManager, activity.activeFragment)
                } else {
                    activity.goToHome()
                }
            }
        }
    }
}
