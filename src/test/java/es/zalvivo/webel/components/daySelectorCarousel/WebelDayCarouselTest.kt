/*
 * Builds a WebelDayCarousel with needSchedules set to false, loads days from a date, and reads the
 * items of its day list's adapter. One test checks which days are disabled, using AppUtils' own
 * day comparisons. The other test sets the carousel as an activity's content so layout and
 * scrolling run. It then checks the month label after scrolling to the last day.
 */
package es.zalvivo.webel.components.daySelectorCarousel

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import app.model.SelectionState
import app.util.AppUtils
import calendar.DayItem
import es.zalvivo.webel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The day strip as a screen lays it out from XML. */
@RunWith(RobolectricTestRunner::class)
class WebelDayCarouselTest {

    @Test fun withoutSchedulesOnlyTheDaysBeforeTodayAreDisabled() {
        val carousel = WebelDayCarousel(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Webel),
            Robolectric.buildAttributeSet().addAttribute(R.attr.needSchedules, "false").build()
        )
        carousel.loadDays(Date(), false, false)

        val days = carousel.binding.rvDays.adapter.items.map { it as DayItem }
        // These are the days before today: on or before today but not the same day, so today
        // itself is expected to stay enabled.
        val before = days.filter { AppUtils.isTodayOrBefore(it.calendar.time) && !AppUtils.isSameDay(it.calendar.time) }
        // Dates are compared as lists in order, so the disabled days must be exactly the days
        // before today, in the same order.
        assertEquals(before.map { it.calendar.time }, days.filter { it.selectionState == SelectionState.DISABLE }.map { it.calendar.time })
    }

    /** Scrolled from this month's days to the next month's, the strip's label names the next month. */
    @Test fun theLabelFollowsTheStripIntoTheNextMonth() {
        val carousel = WebelDayCarousel(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Webel),
            Robolectric.buildAttributeSet().addAttribute(R.attr.needSchedules, "false").build()
        )
        // This is the 1st of next month: the day is set to 1 and then a month is added.
        val next = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        // The next month's days are loaded first, then today's with the last flag true; the test
        // expects the strip's last item to fall in the next month.
        carousel.loadDays(next.time, false, false)
        carousel.loadDays(Date(), false, true)
        // Setting the carousel as an activity's content lets the recycler be laid out, so the
        // scroll that follows takes effect.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(carousel)
        shadowOf(Looper.getMainLooper()).idle()

        val rv = carousel.binding.rvDays.recycler
        rv.scrollToPosition(carousel.binding.rvDays.adapter.items.size - 1)
        // Idling lets the work queued by the scroll run, including the update of txtMonth.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected label is the next month's full name in the default locale, with its first
        // letter capitalized.
        val month = AppUtils.capitalizeFirst(SimpleDateFormat("MMMM", Locale.getDefault()).format(next.time))
        assertEquals(month, carousel.binding.txtMonth.text.toString())
    }
}
