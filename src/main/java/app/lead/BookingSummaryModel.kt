package app.lead

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import java.util.Calendar
import java.util.Locale

class BookingSummaryModel: BaseDataModel() {

    lateinit var bookingData: BookingData

    // 90 minutes from now, moved one day ahead when the schedule already has slots on that day after this time
    val earliestStartDate: Calendar get() = Calendar.getInstance(Locale.ENGLISH).also {
        it.firstDayOfWeek = Calendar.MONDAY
        it.add(Calendar.MINUTE, 90)
        if (bookingData.serviceData.hasSchedulesInDayAfterStartMinutes(it)) {
            it.add(Calendar.DAY_OF_YEAR, 1)
        }
    }

}
