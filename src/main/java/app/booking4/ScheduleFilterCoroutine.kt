package app.booking4

import app.model.AvailabilityType
import es.zalvivo.webel.models.internal.availability.Schedule
import app.badges.ApiResult
import java.util.Calendar

class ScheduleFilterCoroutine(
    private val result: ApiResult,
    private val presenter: DetailsProfessionalController,
    private val calendar: Calendar,
) {
    suspend fun run() {
        // A null result skips filtering and keeps the old professionalAvailability, but still relays out.
        val schedules = result.data as ArrayList<Schedule>?
        with(presenter) {
            if (schedules != null) {
                schedules.removeAll(DayFilterLambda(calendar, 0))
                if (state.isTableCategory()) {
                    // Complete slots must leave room for the whole service duration
                    schedules.forEach { s ->
                        if (s.type == AvailabilityType.AVAILABLE_COMPLETE) {
                            // The slot is shortened in place. E.g. end 1080 with duration 90 gives
                            // 990.
                            s.endMinutes -= state.bookingData.serviceData.getTotalDuration()
                        }
                    }
                    // This runs after the subtraction so it drops slots the duration no longer
                    // fits.
                    schedules.removeAll(ScheduleFilterLambda.endedFilter)
                }
                // The list contents are replaced and the list object stays the same.
                state.professionalAvailability.clear()
                state.professionalAvailability.addAll(schedules)
            }
            layoutListViews()
        }
    }
}
