package es.zalvivo.webel.domain.platform.home

import app.model.ActivityNavigator
import app.util.AppUtils
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import es.zalvivo.webel.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional's calendar tab shows their events of the selected day. */
@RunWith(RobolectricTestRunner::class)
class CalendarProfessionalFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** Home in the professional's mode, as the app opens it for a professional, and its calendar tab. */
    private fun calendarTab(): Pair<HomeActivity, CalendarProfessionalFragment> {
        ActivityNavigator(app).homeIntent(source = User.RegisterSource.Professional)
        val home = AppRun.open(HomeActivity::class.java, shadowOf(app).nextStartedActivity)
        return home to AppRun.waitFor { home.calendarProfessionalFragment()?.takeIf { it.binding != null } }
    }

    /** Adds the event [title] through the backend, reloads the calendar and returns the item it shows for it. */
    private fun addAndShow(calendar: CalendarProfessionalFragment, title: String, date: java.util.Date, start: Int, duration: Int) =
        JsonObject().apply {
            addProperty("title", title)
            addProperty("date", AppUtils.formatIsoDate(date))
            addProperty("startMinutes", start)
            addProperty("duration", duration)
        }.let { event ->
            AppRun.call("POST", "calendar/event", event, AppRun.token())
            calendar.loadEvents(null)
            AppRun.waitFor { calendar.displayedItems.firstOrNull { it.eventTitleText == title } }
        }

    @Test
    fun theSelectedDaysEventShows() {
        val (_, calendar) = calendarTab()
        val day = calendar.binding!!.cvService.selectedDay.time
        val shown = addAndShow(calendar, "Dentista", day, 600, 60)
        assertEquals(600 to 660, shown.startMinutes to shown.endMinutes)
    }

    /** An event of two days, from the day before the selected one, shows on the selected day too, all day. */
    @Test
    fun anEventOfSeveralDaysShowsOnItsLaterDays() {
        val (_, calendar) = calendarTab()
        val dayBefore = java.util.Calendar.getInstance().apply { time = calendar.binding!!.cvService.selectedDay.time; add(java.util.Calendar.DAY_OF_MONTH, -1) }.time
        val shown = addAndShow(calendar, "Vacaciones", dayBefore, 0, 2880)
        assertEquals(0 to 1440, shown.startMinutes to shown.endMinutes)
    }

    @Test
    fun theSyncButtonOpensTheCalendarLinking() {
        val (home, calendar) = calendarTab()
        val sync = calendar.binding!!.clSynchronize
        AppRun.waitFor { sync.isShown }
        AppRun.click(sync)
        assertEquals(AgendaSynchronizationActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component?.className)
    }
}
