package app.verification

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal

/**
 * Resend action for the verify-your-phone modal; each call starts phone verification again through
 * a fresh navigator bound to the modal's coroutine scope.
 */
class VerifyPhoneResendLambda(private val modal: VerifyYourPhoneModal) : () -> Unit {
    override fun invoke() {
        val modal = this.modal
        val coroutineScopeProvider = modal.coroutineScopeProvider
        ActivityNavigator(modal, coroutineScopeProvider).phoneVerificationIntent()
    }
}
