/*
 * Opens the refund viewer for a given refund id, passed as the "refundId" extra. The intent is
 * built from the navigator's context and launched through the navigator.
 */
package clientbalance

import android.content.Intent
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.refundViewer.RefundViewerActivity
import app.model.ActivityNavigator

class RefundViewerLauncher(val activity: MyClientBalanceActivity) : (String) -> Unit {

    override fun invoke(refundId: String) {
        val context = ActivityNavigator(this.activity);
        val launchIntent = Intent(context.context, RefundViewerActivity::class.java);
        launchIntent.putExtra("refundId", refundId);
        context.launch(launchIntent);
    }
}
