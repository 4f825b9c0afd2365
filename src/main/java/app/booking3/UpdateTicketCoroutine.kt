/*
 * Pushes the stored ticket into the ticket view in cart mode and the payment availability into the
 * card view, skipping absent views. It then refreshes the payment button.
 */
package app.booking3

import app.model.SummaryView

class UpdateTicketCoroutine(
    private val presenter: BookingPaymentPresenter
) {
    fun invoke() {
        val ticketView = presenter.getTicketView()
        ticketView?.setTicket(presenter.stateData.ticket, SummaryView.CART)
        val paymentMethodView = presenter.getCardView()
        val paymentAvailable = presenter.stateData.paymentAvailable
        paymentMethodView?.setPaymentAvailable(paymentAvailable)
        presenter.refreshPaymentButton()
    }
}
