/*
 * Click handler that ignores the clicked view. It opens InfoProfessionalBalanceActivity with an
 * explicit intent, launched through an ActivityNavigator built on the given activity.
 */
package balance

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.payment.balance.infoProfessionalBalance.InfoProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

class BalanceInfoClickListener(private val activity: MyProfessionalBalanceActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val navigator = ActivityNavigator(activity)
        navigator.launch(Intent(navigator.context, InfoProfessionalBalanceActivity::class.java))
    }
}
