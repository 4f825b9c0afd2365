/*
 * No-argument action that does the same navigation: each call builds an ActivityNavigator on the
 * given activity and launches InfoProfessionalBalanceActivity.
 */
package balance

import android.content.Intent
import es.zalvivo.webel.domain.payments.payment.balance.infoProfessionalBalance.InfoProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import app.model.ActivityNavigator

class BalanceInfoOpener(private val activity: MyProfessionalBalanceActivity) : () -> Unit {
    override fun invoke() {
        val navigator = ActivityNavigator(activity)
        navigator.launch(Intent(navigator.context, InfoProfessionalBalanceActivity::class.java))
    }
}
