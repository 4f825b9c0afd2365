/*
 * Runnable that, when run, hands the stored schedules, target date, optional selected date and
 * disabled-check flag to the binding's day carousel in a single applySchedules call, and does
 * nothing else.
 */
package app.availability

import app.bindings.CalendarBinding
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.ArrayList
import java.util.Date

class CarouselRefreshTask(
    private val binding: CalendarBinding,
    private val date: Date,
    private val schedules: ArrayList<Schedule>,
    private val selectedDate: Date?,
    private val checkDisabled: Boolean
) : Runnable {
    override fun run() {
        val carousel = binding.dayCarousel as WebelDayCarousel
        carousel.applySchedules(
            schedules, date, selectedDate, checkDisabled
        )
    }
}
