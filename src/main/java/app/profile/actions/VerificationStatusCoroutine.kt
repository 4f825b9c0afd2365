/*
 * Reacts to the current user's mangopay verification state after a refresh, first hiding the
 * message shown when the refresh started. Not verified and rejected users go to phone verification
 * while their professional phone is unverified, and to the verify screen once it is verified.
 * Blocked users get a dialog whose bold text part is clickable, and every other state does nothing
 * more.
 */
package app.profile.actions

import app.ui.helpers.AlertDialogFactory
import app.model.ActivityNavigator
import chat.ActionLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.User
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.checkVerificationStatus(fragment: ProfileProfessionalFragment) {
    fragment.showMessage(false)
    when(UserSingleton.user.verification.mangopay) {
        User.VerifiedState.NotVerified, User.VerifiedState.Rejected -> {
            if(!UserSingleton.user.professional.cellPhone.isVerified())
                // The two branches need different hosts: phone verification uses the context and
                // the verify screen the activity, so either step is skipped when the fragment is
                // not attached.
                fragment.context?.let { ActivityNavigator(it, fragment.versionLauncher).phoneVerificationIntent() }
            else
                fragment.activity?.let { ActivityNavigator(it, fragment.aboutLauncher).verifyIntent() }
        }
        User.VerifiedState.Blocked -> {
            fragment.context?.let { context ->
                val alertBuilder = AlertDialogFactory.createWithTitle(context, R.string.verification_blocked_dialog_title)
                val styler = AlertDialogFactory.createStyledText(context, R.string.verification_blocked_dialog_text, R.string.verification_blocked_dialog_text_bold, R.style.RobotoBold14Professional)
                styler.setClickable(R.string.verification_blocked_dialog_text_bold, ActionLambda(context, 13))
                // message, confirm button and dismiss callback
                alertBuilder.v(styler.build())
                alertBuilder.p(R.string.understood, UnitAction.CLOSE)
                alertBuilder.a(UnitAction.DISMISS)
            }
        }
        else -> {}
    }
}
