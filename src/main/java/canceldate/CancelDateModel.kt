package canceldate

import app.model.RecurrenceType
import app.ui.callbacks2.CancelDateItem
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.util.Calendar
import java.util.Date

/**
 * Data of CancelDateActivity: the service being cancelled as it was received (id, recurrence,
 * start date, schedule), the dates it can be cancelled on, and the days or date chosen.
 */
class CancelDateModel : BaseDataModel() {
    var serviceId: String = ""
    var cancelDate: Date? = null
    var recurrenceType: RecurrenceType = RecurrenceType.UNKNOWN
    var startDate: WebelDate = WebelDate()
    var schedules: ArrayList<Schedule>? = null
    /** The dates the service can be cancelled on (items), as the pickers read them. */
    val cancellableDays: ArrayList<WebelDate> get() = ArrayList(items.map { WebelDate().apply { date = it.date } })
    /** The days picked to cancel (dates), as the list shows them. */
    val selectedDays: ArrayList<WebelDate> get() = ArrayList(dates.map { WebelDate().apply { date = it } })
    var selectedWebelDate: WebelDate? = null
    /** The dates the service can be cancelled on, as received, sorted by date; first and last bound the pickers. */
    val items: ArrayList<CancelDateItem> = ArrayList()
    var endDate: WebelDate = WebelDate()
    /** The one day picked, when the pick is a single day: the cancel date, the last service's day. */
    var selectedDate: Date?
        get() = cancelDate
        set(value) { cancelDate = value }
    /** The days picked to cancel. */
    val dates: ArrayList<Date> = ArrayList()

    fun isRecurrent(): Boolean = recurrenceType == RecurrenceType.RECURRENT

    /** A service held on more than one day: recurrent, or booked with several schedules. */
    fun isMultiService(): Boolean = isRecurrent() || (schedules?.size ?: 0) > 1

    /** A calendar set at [date]. */
    fun calendarFrom(date: Date): Calendar = Calendar.getInstance().apply { time = date }
}
