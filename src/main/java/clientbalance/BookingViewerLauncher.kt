/*
 * Opens the booking viewer for a tapped wallet transaction. It copies the transaction's service,
 * contract and request ids into intent extras and launches through an ActivityNavigator wrapped
 * around the balance screen.
 */
package clientbalance

import android.content.Intent
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.bookings.bookingViewer.BookingViewerActivity
import es.zalvivo.webel.models.internal.wallet.WalletTransaction
import app.model.ActivityNavigator

class BookingViewerLauncher(val activity: MyClientBalanceActivity) : (WalletTransaction) -> Unit {

    override fun invoke(transaction: WalletTransaction) {
        val context = ActivityNavigator(this.activity);
        val serviceId = transaction.serviceId;
        val contractId = transaction.contractId;
        val requestId = transaction.requestId;
        val launchIntent = Intent(context.context, BookingViewerActivity::class.java);
        // These key names are the contract with the receiving screen, which reads the ids back by
        // the same strings.
        launchIntent.putExtra("serviceId", serviceId);
        launchIntent.putExtra("contractId", contractId);
        launchIntent.putExtra("requestId", requestId);
        context.launch(launchIntent);
    }
}
