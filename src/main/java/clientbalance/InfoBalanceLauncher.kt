/*
 * Opens the balance information screen with an intent carrying no extras. The intent is built from
 * the navigator's context and launched through that same navigator, which wraps the balance
 * activity.
 */
package clientbalance

import android.content.Intent
import es.zalvivo.webel.domain.payments.payment.balance.infoClientBalance.InfoClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import app.model.ActivityNavigator

class InfoBalanceLauncher(val activity: MyClientBalanceActivity) : () -> Unit {

    override fun invoke() {
        val context = ActivityNavigator(this.activity);
        val launchIntent = Intent(context.context, InfoClientBalanceActivity::class.java);
        context.launch(launchIntent);
    }
}
