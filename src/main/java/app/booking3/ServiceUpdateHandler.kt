/*
 * The case index, fixed at construction, decides how the untyped argument is cast and applied to
 * the presenter: 0 takes a picked start date, 1 a card list for the selector, 2 a completion
 * signal, and any other index a ticket. A caller passing the wrong argument type for its case gets
 * a cast failure.
 */
package app.booking3

import es.zalvivo.webel.models.internal.ticket.Ticket
import es.zalvivo.webel.models.internal.payments.Card
import java.util.Date
import app.util.AppUtils

class ServiceUpdateHandler(
    private val presenter: BookingPaymentPresenter,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val date = p1 as Date?
                if (date == null) return
                val currentStartDate = presenter.stateData.bookingData.serviceData.startDate
                // A date on the same day as the current start changes nothing; for example, a
                // later time on that day returns here. A null current start always accepts the new
                // date.
                if (currentStartDate != null && AppUtils.isSameDayDates(currentStartDate, date)) {
                    return
                }
                presenter.stateData.bookingData.serviceData.startDate = date
                presenter.getServiceDateView()?.setEditableStartDate(date)
                presenter.onChangeAddress()
            }
            1 -> {
                val list = p1 as ArrayList<Card>
                presenter.showCardSelector(list)
            }
            2 -> {
                p1 as Boolean
                presenter.refreshPaymentButton()
                presenter.setButtonLoading(false)
            }
            else -> {
                val ticket = p1 as Ticket
                presenter.stateData.ticket = ticket
                presenter.refreshPaymentButton()
            }
        }
    }
}
