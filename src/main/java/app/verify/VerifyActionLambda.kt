/*
 * Runs one action on a VerifyActivity, chosen by the integer kind fixed at construction, as a
 * no-argument callback. Kinds 0 and 6 open an email draft to the verification address with the
 * verification-problem subject, and kind 6 then navigates back. Kind 2 starts the submission flow,
 * kind 3 opens the app settings, and every other kind only navigates back. VerifyResultCallback
 * builds kind 3 as the action of the camera permission dialog.
 */
package app.verify

import support.CrashlyticsHelper
import app.analytics.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import app.model.ActivityDialogHelper
import app.model.IntentHelper
import tracking.AnalyticsTracker
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.models.User

/**
 * kind is only matched against literal values, so any value outside 0 to 7 reaches the else branch
 * and behaves like plain back navigation.
 */
class VerifyActionLambda(val activity: VerifyActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                IntentHelper.sendEmail(
                    activity,
                    StringManagerProvider.getStringManager().getText(R.string.verification_email),
                    StringManagerProvider.getStringManager().getText(R.string.subject_mail_verification_problem)
                )
            }
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                // Loading is switched on before either branch is taken, and neither branch in this
                // method turns it off again.
                activity.setLoading(true, activity.binding.submitBar.button)
                // An InProcess mangopay state means verification has already started, so a
                // non-fatal exception tagged with the user keys is recorded to Crashlytics and the
                // screen closes instead of submitting again.
                if (UserSingleton.user.verification.mangopay ==
                    User.VerifiedState.InProcess) {
                    AnalyticsTracker.getInstance()
                    CrashlyticsHelper
                        .withUserKeys(UserSingleton, Analytics2.getInstance(), "webelLogTryStartVerificationWithStatusInProgress", "webelLogTryStartVerificationWithStatusInProgress")
                        .recordException(Exception("webelLogTryStartVerificationWithStatusInProgress"))
                    activity.finish()
                } else {
                    // In any other state, the pending verification update runs through the
                    // activity's own launchCoroutine.
                    activity.launchCoroutine { checkPendingVerificationUpdate(activity) }
                }
            }
            3 -> {
                // imagePickLauncher is passed along with the activity when the settings screen is
                // opened.
                ActivityDialogHelper.openAppSettings(activity, activity.imagePickLauncher)
            }
            4 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                IntentHelper.sendEmail(
                    activity,
                    StringManagerProvider.getStringManager().getText(R.string.verification_email),
                    StringManagerProvider.getStringManager().getText(R.string.subject_mail_verification_problem)
                )
                // The email intent is started first and back navigation follows, so the verify
                // screen is left behind the mail app.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
