/*
 * Holds the mutable state of one booking checkout: the booking, its ticket and payment
 * availability, the client's cards, the professional's schedule and work areas, and UI flags. The
 * presenter and the booking lambdas read and write these fields directly. Most methods and
 * computed properties read bookingData, so it must be assigned first.
 */
package app.booking3

import app.util.AppUtils
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.ticket.Ticket
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Locale

class BookingDraft : BaseDataModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var bookingData: BookingData
    var ticket = Ticket()
    var paymentAvailable = Ticket.PaymentAvailable()
    val cards = ArrayList<Card>()
    val professionalSchedule = ArrayList<Schedule>()

    var checked = false
    var paymentDone = false
    var processing = false
    var busy = false
    var dialogShown = false
    var requestId: String? = null

    val workAreas = ArrayList<WorkArea>()
    var isFromMyHires = false
    var addressEditMode = false
    var reloadOnResume = false
    var pendingSnackbar = false
    var paymentProcessActive = false

    /** Takes the signed-in client's favourite card again after a card screen changed it. */
    fun refreshData() {
        bookingData.serviceData.cardID = UserSingleton.user.client.favoriteCard ?: ""
    }

    /**
     * Builds the request body from the professional, category and address ids, the schedule as a
     * JSON tree, and the recurrence value. Start and end dates are ISO-formatted and sent only
     * when set. formResponse is added only when it has items.
     */
    fun buildPayload(): JsonObject {
        val payload = JsonObject()
        payload.addProperty("professional", bookingData.professional.userID)
        payload.addProperty("category", bookingData.category.id)
        payload.addProperty("address", bookingData.serviceData.address.id)
        val serviceData = bookingData.serviceData
        payload.add("schedule", Gson().toJsonTree(serviceData.scheduled))
        serviceData.startDate?.let { payload.addProperty("startDate", AppUtils.formatIsoDate(it)) }
        serviceData.endDate?.let { payload.addProperty("endDate", AppUtils.formatIsoDate(it)) }
        payload.addProperty("recurrence", serviceData.type.value)
        serviceData.formResponse.takeIf { it.isNotEmpty() }?.let { items ->
            payload.add("formResponse", Gson().toJsonTree(items))
        }
        return payload
    }

    fun getProfessionalName(): String = bookingData.professional.name.getName()

    val earliestStartDate: Calendar
        get() {
            // Starts from now and moves one day ahead, then one more if
            // hasSchedulesInDayAfterStartMinutes is true for that date. For example, a check on
            // Monday yields Tuesday, or Wednesday when Tuesday matches.
            val date = Calendar.getInstance(Locale.ENGLISH)
            date.firstDayOfWeek = Calendar.MONDAY
            date.add(Calendar.DAY_OF_YEAR, 1)
            if (bookingData.serviceData.hasSchedulesInDayAfterStartMinutes(date)) {
                date.add(Calendar.DAY_OF_YEAR, 1)
            }
            return date
        }

    val totalAmount: Int?
        get() {
            // The pay-now total wins over the ticket total, and the result is null when neither
            // total is present.
            val payNow = ticket.payNow
            return (payNow?.total ?: ticket.total)?.amount
        }

    /**
     * A missing amount counts as free, and so does zero or any negative amount.
     */
    fun isFree(): Boolean = totalAmount.let { it == null || it <= 0 }

    fun hydrateClientAddress() {
        bookingData.serviceData.address.hydrateFromAddress(UserSingleton.user.client.getFavoriteOrFirstAddress())
    }
}
