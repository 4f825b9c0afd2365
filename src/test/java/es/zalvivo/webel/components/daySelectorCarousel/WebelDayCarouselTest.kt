package es.zalvivo.webel.components.daySelectorCarousel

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
import java.util.Date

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
        val before = days.filter { AppUtils.isTodayOrBefore(it.calendar.time) && !AppUtils.isSameDay(it.calendar.time) }
        assertEquals(before.map { it.calendar.time }, days.filter { it.selectionState == SelectionState.DISABLE }.map { it.calendar.time })
    }
}
