/*
 * Shows an alert with the analyzing-profile title, message and a got-it button. Its callback is
 * empty, so dismissing the alert triggers nothing. CheckVerificationState runs it for InProcess.
 */
package balance

import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal class ShowAnalyzingProfileDialog(private val activity: MyProfessionalBalanceActivity) {

    operator fun invoke() {
        AppUtils.showAlertDialog(
            activity,
            R.string.we_are_analyzing_your_profile,
            R.string.we_are_analyzing_information_you_provide,
            R.string.got_it,
            callback = {}
        )
    }
}
