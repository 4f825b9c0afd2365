/*
 * Turns a tapped profile menu row into an action. The item is cast to ProfileData, and its
 * profileDataType picks the branch. Most screens open through launch, which maps a launcher index
 * to one of the fragment's result launchers. That way, the fragment's callback for that launcher
 * hears when the screen returns. Balance, codes, sharing rewards, help and role selection go
 * through ActivityNavigator's own intent helpers on a chosen launcher. Sharing and sign-off finish
 * asynchronously: sharing waits for a fetched link, and sign-off waits for the dialog's answer.
 */
package profileclient

import android.content.Context
import android.content.Intent
import app.model.ActivityNavigator
import app.model.HomeDestination
import app.model.IntentHelper
import app.model.ProfileMenuItem
import app.model.SupportTopic
import app.model.showDialog
import app.util.AppUtils
import app.webel.util.ProfileRepository
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity
import es.zalvivo.webel.domain.support.qualityOfLife.QualityOfLifeActivity
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.models.internal.ProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a tapped row of the client profile menu (the ProfileData the adapter hands over), told
 * by its ProfileMenuItem; rows without a branch (titles, header, version) do nothing.
 */
internal class ProfileMenuLambda(
    private val context: Context,
    private val fragment: ProfileClientFragment
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // A null or non-ProfileData item fails this cast and throws before any branch runs.
        when ((item as ProfileData).profileDataType) {
            ProfileMenuItem.PERSONAL_INFORMATION -> launch(PersonalInformationActivity::class.java, 2)
            // Addresses, payments and password share launcher 3 with codes and sharing rewards, so
            // their results reach one callback.
            ProfileMenuItem.MY_ADDRESSES -> launch(MyAddressesActivity::class.java, 3)
            ProfileMenuItem.PAYMENTS -> launch(PaymentsActivity::class.java, 3)
            ProfileMenuItem.CHANGE_PASSWORD -> launch(ChangePasswordActivity::class.java, 3)
            ProfileMenuItem.MY_BALANCE -> ActivityNavigator(context, fragment.resultLauncher5).myClientBalanceIntent()
            ProfileMenuItem.MY_CODES -> ActivityNavigator(context, fragment.resultLauncher3).myCodesIntent(null)
            ProfileMenuItem.SHARE_WIN_MONEY -> ActivityNavigator(context, fragment.resultLauncher3).bringFriendsEarnMoneyIntent()
            // A client with a professional profile switches home to it, on the professional's
            // profile; anyone else first picks the professional role.
            ProfileMenuItem.CHANGE_APP_MODE, ProfileMenuItem.CHANGE_APP_MODE_BANNER -> {
                // Decided at tap time from the current user. The switch branch needs the context
                // to be a HomeActivity, or the cast throws.
                if (UserSingleton.user.hasProfessional()) {
                    (context as HomeActivity).changeMode(HomeDestination.PROFILE)
                } else {
                    ActivityNavigator(context, fragment.resultLauncher1).selectUserRolIntent(false)
                }
            }
            ProfileMenuItem.UPDATE_APP, ProfileMenuItem.GIVE_STARS -> IntentHelper.openStoreListing(context)
            ProfileMenuItem.SHARE_APP -> fragment.launchTask {
                val result = ProfileRepository.fetchImageUrl(context, true)
                // The link is fetched inside the fragment's task, and sharing switches to the main
                // thread. When the result data is null, nothing is shared.
                withContext(Dispatchers.Main) {
                    (result.data as String?)?.let { link ->
                        AppUtils.shareDeepLink(context, link, context.getString(R.string.share_webel_app), null) {}
                    }
                }
            }
            ProfileMenuItem.HELP -> ActivityNavigator(context, fragment.resultLauncher6).supportSectionsIntent()
            // Shows the support dialog preset to the suggestion topic; no screen is launched and
            // no result comes back.
            ProfileMenuItem.SUGGESTION_BOX -> context.showDialog(topic = SupportTopic.Suggestion)
            // About and quality-of-life use launcher 6, the same as help, so all three report to
            // one callback.
            ProfileMenuItem.ABOUT_WEBEL -> launch(AboutWebelActivity::class.java, 6)
            ProfileMenuItem.QUALITY_OF_LIFE -> launch(QualityOfLifeActivity::class.java, 6)
            // Signing off is confirmed first: the dialog's second button (false) signs off.
            ProfileMenuItem.SIGN_OFF -> ProfileRepository.showInfoDialog(
                context,
                R.string.sign_off,
                R.string.sure_want_log_out,
                acceptText = R.string.cancel,
                cancelText = R.string.sign_off
            ) { answer ->
                if (answer == false) SignOutAction(context, fragment).invoke()
            }
            else -> Unit
        }
    }

    /**
     * Indexes 2, 3 and 5 pick their own launcher, and every other value falls to resultLauncher6.
     * For example, launch(X, 6) and launch(X, 4) both use resultLauncher6.
     */
    private fun launch(screen: Class<*>, launcherIndex: Int) {
        val launcher = when (launcherIndex) {
            2 -> fragment.resultLauncher2
            3 -> fragment.resultLauncher3
            5 -> fragment.resultLauncher5
            else -> fragment.resultLauncher6
        }
        val navigator = ActivityNavigator(context, launcher)
        navigator.launch(Intent(navigator.context, screen))
    }
}
