package app.availability

import android.content.Context
import api.ErrorDialogs
import api.sync.AvailabilityRequests
import app.util.AppUtils
import es.zalvivo.webel.models.internal.availability.Schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar

/**
 * Loads the one-off availability of the booked professional from [month] on, adds it to the
 * fragment's schedules and redraws the day carousel; a failed request shows its error.
 * [excludeRequestIds] is sent as the ids of requests to leave out (null sends none).
 */
class AvailabilityLoader(
    private val context: Context,
    private val fragment: OnceServiceScheduleFragment,
    private val month: Calendar,
    private val excludeRequestIds: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiResult = AvailabilityRequests.fetchAvailability(
            context,
            fragment.bookingData.professional.userID,
            fragment.bookingData.serviceData.getTotalDuration().let {
                // A duration of zero is sent as 60.
                if (it == 0) "60" else it.toString()
            },
            excludeRequestIds?.toString(),
            month
        )
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            val schedules = apiResult.data as ArrayList<Schedule>?
            if (schedules != null) {
                fragment.schedules.addAll(schedules)
                // The booked date is preselected only when it falls in the loaded month.
                val selectedDate = fragment.bookingData.serviceData.startDate?.takeIf {
                    AppUtils.isSameMonthDates(AppUtils.startOfDay(month.time), it)
                }
                fragment.updateDaySchedules(
                    schedules,
                    month.time,
                    selectedDate,
                    AppUtils.isSameMonth(month, Calendar.getInstance())
                )
            } else {
                ErrorDialogs.showRequestError(context, apiResult.response)
            }
        }
    }
}
