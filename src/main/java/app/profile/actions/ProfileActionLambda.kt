/*
 * Maps an integer action code to one step of the professional profile screen, each step using a
 * different launcher of the fragment. Codes 0 and 1 build a listing intent from the activity, 2
 * builds a my-listing intent, 4 logs a login click and builds the login flow, and any other code
 * builds the role selection intent. Code 3 instead shows a message and starts refreshProfile,
 * whose chain ends in checkVerificationStatus hiding that message again.
 */
package app.profile.actions

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import app.changelog.FillMode as MessageType

internal class ProfileActionLambda(private val fragment: ProfileProfessionalFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        when(action) {
            0 -> runAction()
            1 -> runAction()
            2 -> runAction()
            3 -> runAction()
            4 -> runAction()
            else -> runAction()
        }
    }

    // Each action code opens one screen or flow of the professional profile.
    private fun runAction() {
        when(action) {
            0 -> {
                // Nothing happens when the fragment has no activity or context, as when it is not
                // attached.
                fragment.activity?.let {
                    ActivityNavigator(it, fragment.balanceLauncher)
                        .createListingIntent()
                }
            }
            1 -> {
                fragment.activity?.let {
                    ActivityNavigator(it, fragment.balanceLauncher)
                        .createListingIntent()
                }
            }
            2 -> {
                fragment.context?.let {
                    ActivityNavigator(it, fragment.guidesLauncher)
                        .myListingIntent()
                }
            }
            3 -> {
                fragment.showMessage(true, MessageType.NORMAL)
                // Started after showMessage, so the message stays up until checkVerificationStatus
                // calls showMessage(false) on the main thread.
                fragment.launchTask { refreshProfile(fragment) }
            }
            4 -> {
                fragment.context?.let {
                    AppLogger.instance.logEvent(AnalyticsEvent.APP_LOGIN_HOME_CLICK)
                    ActivityNavigator(it, fragment.accountLauncher).loginRegisterFlowIntent()
                }
            }
            else -> {
                fragment.context?.let {
                    ActivityNavigator(it, fragment.personalInfoLauncher).selectUserRolIntent(true)
                }
            }
        }
    }
}
