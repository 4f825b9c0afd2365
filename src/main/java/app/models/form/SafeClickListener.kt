/*
 * Makes code loading depend on phone verification. An unverified user is sent to
 * VerifyYourPhoneModal with a vertical transition, launched through the activity's resultLauncher.
 * A verified user gets loadCodes directly.
 */
package app.models.form

import android.content.Intent
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import app.model.ActivityNavigator
import app.model.TransitionType as ScrollDirection

class SafeClickListener(val activity: MyCodesActivity) :
    Function0<Unit> {

    override fun invoke() {
        val isVerified: Boolean = UserSingleton.user.client.cellPhone.isVerified()

        if (!isVerified) {
            // Launching through resultLauncher sends the modal's result to whatever callback that
            // launcher was registered with.
            val navigator = ActivityNavigator(activity, activity.resultLauncher)
            navigator.transitionType = ScrollDirection.VERTICAL
            navigator.launch(Intent(navigator.context, VerifyYourPhoneModal::class.java))
        } else {
            activity.loadCodes()
        }
    }
}
