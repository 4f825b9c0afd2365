/*
 * Click handler for ticket info elements, where the action code chosen at construction selects the
 * response. The responses are a warranty dialog fragment, a minimum-order supplement dialog with a
 * bold fragment, the commission or balance dialogs on WebelTicket, or navigation to the codes
 * screen for any other code.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelTicket
import app.model.ActivityNavigator
import app.model.getFragmentManager
import app.warranty.WarrantyFragment
import app.data.TextStyler
import com.google.firebase.messaging.AlertDialogBuilder

class TicketActions(
    val ticket: WebelTicket,
    val action: Int
) : (View) -> Unit {
    fun onClick(view: View) {
        when (action) {
            0 -> {
                // When the context yields no fragment manager, the click does nothing.
                ticket.context.getFragmentManager()?.let {
                    WarrantyFragment()
                        .show(it, "webelWarrantyModalDialog")
                }
            }
            1 -> {
                AlertDialogBuilder(ticket.context).apply {
                    setTitleRes(R.string.minimum_order_supplement)
                    setMessageSpannable(
                        TextStyler(ticket.context, R.string.amount_minimum_price_difference_apply_price_at_least).apply {
                            applyStyle(R.string.amount_minimum_price_difference_apply_price_at_least_bold, R.style.RobotoBold14Text)
                        }.build()
                    )
                    setPositiveButton(R.string.understood)
                    show(null)
                }
            }
            // Codes 2 and 3 share one dialog, as do codes 4 and 5.
            2, 3 -> {
                WebelTicket.showCommissionDialog(ticket)
            }
            4, 5 -> {
                WebelTicket.showBalanceInfoDialog(ticket)
            }
            else -> {
                ActivityNavigator(ticket.context).myCodesIntent(null)
            }
        }
    }

    override fun invoke(p1: View) {
        onClick(p1)
    }

}
