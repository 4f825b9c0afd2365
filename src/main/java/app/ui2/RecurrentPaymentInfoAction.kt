/*
 * A click action that shows an alert dialog describing a ticket's recurring pay-now charge. It
 * picks one of two message templates according to which amounts are present, then shows the dialog
 * with a fixed title and a single acknowledgment button.
 */
package app.ui2

import android.view.View
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.ticket.Ticket
import app.badges.FormatFloat
import app.util.StringManagerProvider

class RecurrentPaymentInfoAction(
    private val ticket: WebelTicket,
    private val payNow: Ticket.PayNow
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The this-week text needs both the start and next amounts; if either is null, only the
        // recurrent amount is shown, using the next-week text.
        val message = if (payNow.start != null && payNow.next != null) {
            val formatter = StringManagerProvider.templateFormatter()
            formatter.format(
                    formatter.getText(R.string.ticket_pay_now_recurrent_this_week),
                    StringManagerVariables(
                            start = FormatFloat(payNow.start?.floatMoney, payNow.start?.currency, true),
                            next = FormatFloat(payNow.next?.floatMoney, payNow.start?.currency, true),
                            recurrent = FormatFloat(payNow.recurrent.floatMoney, payNow.start?.currency, true)))
        } else {
            val formatter = StringManagerProvider.templateFormatter()
            // Here the recurrent amount is formatted with its own currency.
            formatter.format(
                    formatter.getText(R.string.ticket_pay_now_recurrent_next_week),
                    StringManagerVariables(
                            recurrent = FormatFloat(payNow.recurrent.floatMoney, payNow.recurrent.currency, true)))
        }
        val dialog = AlertDialogBuilder(ticket.context)
        dialog.setTitle(R.string.payment_recurrent_services)
        dialog.setMessage(message)
        dialog.setPositiveButton(R.string.understood, null)
        dialog.show(null)
    }
}
