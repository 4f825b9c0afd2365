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

    @Test
    fun theSelectedDaysEventShows() {
        val (_, calendar) = calendarTab()
        val day = calendar.binding!!.cvService.selectedDay.time
        val event = JsonObject().apply {
            addProperty("title", "Dentista")
            addProperty("date", AppUtils.formatIsoDate(day))
            addProperty("startMinutes", 600)
            addProperty("duration", 60)
        }
        AppRun.call("POST", "calendar/event", event, AppRun.token())

        calendar.loadEvents(null)
        val shown = AppRun.waitFor { calendar.displayedItems.firstOrNull { it.eventTitleText == "Dentista" } }
        assertEquals(600 to 660, shown.startMinutes to shown.endMinutes)
    }

    /** An event of two days, from the day before the selected one, shows on the selected day too, all day. */
    @Test
    fun anEventOfSeveralDaysShowsOnItsLaterDays() {
        val (_, calendar) = calendarTab()
        val dayBefore = java.util.Calendar.getInstance().apply { time = calendar.binding!!.cvService.selectedDay.time; add(java.util.Calendar.DAY_OF_MONTH, -1) }.time
        val event = JsonObject().apply {
            addProperty("title", "Vacaciones")
            addProperty("date", AppUtils.formatIsoDate(dayBefore))
            addProperty("startMinutes", 0)
            addProperty("duration", 2880)
        }
        AppRun.call("POST", "calendar/event", event, AppRun.token())

        calendar.loadEvents(null)
        val shown = AppRun.waitFor { calendar.displayedItems.firstOrNull { it.eventTitleText == "Vacaciones" } }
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
