package garbeZa

import app.model.RecurrenceType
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
    var cancellableDays: ArrayList<WebelDate> = ArrayList()
    var selectedDays: ArrayList<WebelDate> = ArrayList()
    var selectedWebelDate: WebelDate? = null

    fun isRecurrent(): Boolean = recurrenceType == RecurrenceType.RECURRENT

    /** A calendar set at [date]. */
    fun calendarFrom(date: Date): Calendar = Calendar.getInstance().apply { time = date }
}
