/*
 * Fetches availability for the professional, passing the given Calendar and the booking's total
 * duration. It then filters the schedules on the main dispatcher through ScheduleFilterCoroutine,
 * which receives the same calendar.
 */
package app.booking4

import android.content.Context
import app.badges.ApiResult
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.AvailabilityRequests

class LoadCalendarAvailability(
    private val context: Context,
    private val presenter: DetailsProfessionalController,
    private val calendar: Calendar
) {
    suspend operator fun invoke() {
        val professionalId: String = presenter.state.professionalId
        val totalDuration = presenter.state.bookingData.serviceData.getTotalDuration()
        // Same rule as LoadAvailability: a zero total duration is sent as "60", and any other
        // value as its decimal string.
        val duration = if (totalDuration != 0) {
            totalDuration.toString()
        } else {
            "60"
        }
        val availability: ApiResult =
            AvailabilityRequests.fetchAvailability(context, professionalId, duration, null, calendar)

        withContext(Dispatchers.Main) {
            ScheduleFilterCoroutine(availability, presenter, calendar).run()
        }
    }
}
