package app.booking5

import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.ticket.Ticket
import java.util.Calendar

/**
 * The budget summary (cart) screen's state: the booking being paid, its ticket and the payment
 * options. bookingData must be set (BudgetSummaryPresenter.bindBooking) before it is read.
 */
class BudgetState : BaseDataModel() {

    lateinit var bookingData: BookingData
    var ticket: Ticket? = null
    var paymentAvailable = Ticket.PaymentAvailable()
    val cards = ArrayList<Card>()
    val workAreas = ArrayList<WorkArea>()

    var budgetId: String? = null
    var messageId: String? = null
    var assignedProfessional: String? = null

    /** Set while the screen must reload its ticket on resume. */
    var isLoading = false
    var loaded = false
    var enabled = true
    var paymentEnabled = true

    /** The amount to pay in cents: the pay-now total, else the ticket total; null with no ticket. */
    val count: Int?
        get() = (ticket?.payNow?.total ?: ticket?.total)?.amount

    val serviceName: String
        get() = bookingData.category.name

    /** Nothing is left to pay: the balance covers the total, so no card is charged. */
    fun isPaymentDone(): Boolean = isCoveredByBalance()

    /** The balance leaves nothing to pay. */
    fun isCoveredByBalance(): Boolean {
        val amount = count ?: return false
        return amount <= 0
    }

    /** The schedule booked for a weekday (0 = Monday). */
    fun findSchedule(day: Int): Schedule? = bookingData.serviceData.scheduled.firstOrNull { it.day == day }

    /** The booking's start date, or now when it has none. */
    fun getCalendar(): Calendar = Calendar.getInstance().apply {
        bookingData.serviceData.startDate?.let { time = it }
    }
}
