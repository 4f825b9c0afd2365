/*
 * Maps each profile menu selection to its effect: launching a screen, opening a dialog or guide,
 * writing shared preferences, logging analytics or starting the share flow. Most branches use the
 * constructor context. Branches that read fragment.context at call time do nothing when the
 * fragment is not attached. Some screens launch through a fragment launcher (accountLauncher,
 * personalInfoLauncher, passwordLauncher), while the others use a plain ActivityNavigator. Menu
 * items not listed fall through to a no-op.
 */
package app.profile.actions

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import app.changelog.ChangeLogDialog
import app.model.ActivityNavigator
import app.model.OnboardingTopic as GuideType
import app.model.IntentHelper
import app.model.ProfileMenuItem
import app.model.SupportTopic
import app.model.showDialog
import confirmations.ConfirmAction
import app.util.AppUtils.showAlertDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity
import es.zalvivo.webel.domain.support.qualityOfLife.QualityOfLifeActivity
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup.SelectBusinessOrWorkGroupActivity
import es.zalvivo.webel.models.User
import tracking.AnalyticsTracker

class ProfessionalProfileMenuAction(
    val context: Context,
    val fragment: ProfileProfessionalFragment
) : (ProfileMenuItem) -> Unit {
    override fun invoke(item: ProfileMenuItem) {
        when (item) {
            // Uses the fragment's own context rather than the constructor one, and launches
            // through accountLauncher.
            ProfileMenuItem.EDIT_PROFILE -> fragment.context?.let {
                ActivityNavigator(it, fragment.accountLauncher).launch(Intent(it, EditProfileActivity::class.java))
            }
            ProfileMenuItem.PERSONAL_INFORMATION -> {
                // The Intent is built from navigator.context, which is the same context passed in,
                // paired with personalInfoLauncher.
                val navigator = ActivityNavigator(context, fragment.personalInfoLauncher)
                navigator.launch(Intent(navigator.context, PersonalInformationActivity::class.java))
            }
            // Like BOOST_PROFILE and OPEN_PRO_VERIFICATION, this calls a named helper on a
            // navigator built without a launcher.
            ProfileMenuItem.MY_BALANCE -> {
                ActivityNavigator(context).myProfessionalBalanceIntent()
            }
            // Runs the fragment's ProfileActionLambda with index 2 instead of navigating here.
            ProfileMenuItem.MY_LISTING -> ProfileActionLambda(fragment, 2)()
            ProfileMenuItem.BOOST_PROFILE -> ActivityNavigator(context).boostProfileIntent()
            ProfileMenuItem.PREFERENCES -> {
                val navigator = ActivityNavigator(context)
                navigator.launch(Intent(navigator.context, PreferencesActivity::class.java))
            }
            ProfileMenuItem.CHANGE_APP_MODE -> {
                // The event is logged before the context check, so it is recorded even when the
                // fragment has no context.
                AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.PROFILE_CHANGE_PROFESSIONAL_VERSION)
                fragment.context?.let { context ->
                    // Stores the client register source and asks the host to recreate the screen
                    val registerSource = User.RegisterSource.Client
                    // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously, but
                    // in-memory reads see the new value before the recreate result is sent.
                    context.getSharedPreferences("userPreferences", 0).edit()
                        .putInt("userRegisterSource", registerSource.value)
                        .apply()
                    // A null payload keyed "recreate" is what the result callback receives, and
                    // nothing is sent if resultCallback is null.
                    fragment.resultCallback?.onResult(null, "recreate")
                }
            }
            ProfileMenuItem.HELP -> {
                ActivityNavigator(context, fragment.accountLauncher).supportSectionsIntent()
            }
            ProfileMenuItem.ABOUT_WEBEL -> {
                val navigator = ActivityNavigator(context)
                navigator.launch(Intent(navigator.context, AboutWebelActivity::class.java))
            }
            // The logout dialog appears only when both the fragment context and binding are
            // non-null, and its confirm action is built with index 4.
            ProfileMenuItem.SIGN_OFF -> fragment.context?.let { context ->
                fragment.binding?.let { binding ->
                    showAlertDialog(
                        context,
                        message = R.string.sure_want_log_out,
                        positiveButton = R.string.sign_off,
                        negativeButton = R.string.cancel,
                        positiveButtonTextColor = R.color.error_100,
                        negativeButtonTextColor = R.color.text,
                        callback = ConfirmAction(fragment, binding, context, 4)
                    )
                }
            }
            ProfileMenuItem.SUGGESTION_BOX -> {
                context.showDialog(topic = SupportTopic.Suggestion)
            }
            ProfileMenuItem.CHANGE_PASSWORD -> {
                val navigator = ActivityNavigator(context, fragment.passwordLauncher)
                navigator.launch(Intent(navigator.context, ChangePasswordActivity::class.java))
            }
            // The three guide items all go through openGuide and differ only in the onboarding
            // topic passed.
            ProfileMenuItem.WHAT_IS_WEBEL -> ProfileProfessionalFragment.openGuide(fragment, GuideType.HOW_WEBEL_WORKS)
            ProfileMenuItem.GET_FIRST_CLIENT -> ProfileProfessionalFragment.openGuide(fragment, GuideType.GET_FIRST_CLIENT)
            ProfileMenuItem.HOW_SUCCEED_IN_WEBEL -> ProfileProfessionalFragment.openGuide(fragment, GuideType.HOW_SUCCEED_IN_WEBEL)
            ProfileMenuItem.REQUEST_BUSINESS_PROFILE -> {
                val navigator = ActivityNavigator(context)
                navigator.launch(Intent(navigator.context, SelectBusinessOrWorkGroupActivity::class.java))
            }
            ProfileMenuItem.WEBEL_CHANGE_LOGS -> fragment.context?.let {
                // Sets completion to false here, then sets the seen-home flag in the same file,
                // before showing the changelog dialog.
                val sharedPref =
                    it.getSharedPreferences("professionalBundleUpdatesPreferences",
                        0)

                sharedPref.edit()
                    .putBoolean("professionalBundleUpdatesCompletation", false)
                    .apply()

                // This opens the same preferences file as above, so this edit only adds the
                // seen-home flag.
                val sharedPrefSeenHome =
                    it.getSharedPreferences("professionalBundleUpdatesPreferences",
                        0)

                sharedPrefSeenHome.edit()
                    .putBoolean("professionalBundleUpdatesCompletationSeenHome", true)
                    .apply()

                // Using childFragmentManager ties the dialog to this fragment, and the tag
                // identifies it in that manager.
                ChangeLogDialog().show(fragment.childFragmentManager, "webelChangeLogFragmentDialog")
            }
            ProfileMenuItem.QUALITY_OF_LIFE -> {
                val navigator = ActivityNavigator(context)
                navigator.launch(Intent(navigator.context, QualityOfLifeActivity::class.java))
            }
            ProfileMenuItem.OPEN_PRO_VERIFICATION -> {
                ActivityNavigator(context).verifyIntent()
            }
            ProfileMenuItem.SHARE_APP -> {
                AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.SHARE_APP_PROFESSIONAL_PROFILE_LIST)
                fragment.context?.let { context ->
                    fragment.showMessage(true)
                    fragment.launchTask { shareAppFlow(context, fragment) }
                }
            }
            // Update and rating items both send the user to the same store listing.
            ProfileMenuItem.UPDATE_APP, ProfileMenuItem.GIVE_STARS -> {
                IntentHelper.openStoreListing(context)
            }
            else -> Unit
        }
    }
}
