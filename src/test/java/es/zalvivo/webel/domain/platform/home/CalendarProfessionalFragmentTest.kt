package es.zalvivo.webel.domain.platform.home

import app.model.ActivityNavigator
import app.model.CalendarItemType
import app.util.AppUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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

    /** Lucía, on her side, sends the professional [what] ("service", paid with her card, or "request") for [day], 10:00 to 12:00, from a ticket ([recurrence] 1: weekly from that day, with no end date). */
    private fun luciaSends(what: String, day: java.util.Date, recurrence: Int = 0) {
        val client = AppRun.tokensOf("client@example.com")["apiToken"].asString
        val weekDay = (java.util.Calendar.getInstance().apply { time = day }[java.util.Calendar.DAY_OF_WEEK] + 5) % 7
        val ticket = AppRun.call("POST", "ticket", JsonParser.parseString("""{"professional": "5f0000000000000000000002", "category": "ca0000000000000000000002",
            "address": "ad0000000000000000000001", "startDate": "${AppUtils.formatIsoDate(day)}", "recurrence": $recurrence, "schedule": [{"day": $weekDay, "startMinutes": 600, "endMinutes": 720}]}""").asJsonObject, client)
        AppRun.call("POST", what, JsonParser.parseString("""{"ticket": "${ticket["data"].asJsonObject["ticketId"].asString}", "payment": {"type": 0, "card": "cd0000000000000000000001"}}""").asJsonObject, client)
    }

    /** A paid booking and a request sent to the professional show on their day under their client as pending, then, accepted, as his services. */
    @Test
    fun hisServiceAndARequestToHimShowOnTheirDay() {
        val (_, calendar) = calendarTab()
        val day = calendar.binding!!.cvService.selectedDay.time
        luciaSends("service", day)
        luciaSends("request", day)
        calendar.loadEvents(null)
        val shown = AppRun.waitFor { calendar.displayedItems.filter { it.type == CalendarItemType.SERVICE }.takeIf { it.size == 2 } }
        // The paid booking waits for his answer as the request does.
        assertEquals(listOf("Lucía Martín" to true, "Lucía Martín" to true), shown.map { it.clientName.name to it.isServicePending })
        // Once he accepts them, the paid service and the request's new service show on that day.
        for (event in shown) AppRun.call("PUT", "request/${event.eventService.requestId}/accept", JsonObject(), AppRun.token())
        calendar.loadEvents(null)
        AppRun.waitFor { calendar.displayedItems.filter { it.type == CalendarItemType.SERVICE }.takeIf { s -> s.size == 2 && s.none { it.isServicePending } } }
    }

    /** Lucía's weekly service, with no end date, shows a week after its first day too, with its hours. */
    @Test
    fun aWeeklyServiceShowsOnItsDayTheWeekAfter() {
        val (_, calendar) = calendarTab()
        val day = calendar.binding!!.cvService.selectedDay.time
        luciaSends("service", day, recurrence = 1)
        calendar.binding!!.cvService.setSelectedDay(java.util.Calendar.getInstance().apply { time = day; add(java.util.Calendar.DAY_OF_MONTH, 7) })
        calendar.loadEvents(null)
        val shown = AppRun.waitFor { calendar.displayedItems.firstOrNull { it.type == CalendarItemType.SERVICE } }
        assertEquals(600 to 720, shown.startMinutes to shown.endMinutes)
    }

    /** On a day of his weekly schedule (Wednesday, 9:00 to 18:00) the calendar shows his free hours. */
    @Test
    fun theFreeHoursOfAScheduleDayShow() {
        val (_, calendar) = calendarTab()
        val wednesday = java.util.Calendar.getInstance().apply { do add(java.util.Calendar.DAY_OF_MONTH, 1) while (get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.WEDNESDAY) }
        calendar.binding!!.cvService.setSelectedDay(wednesday)
        calendar.loadEvents(null)
        val free = AppRun.waitFor { calendar.displayedItems.firstOrNull { it.type == CalendarItemType.FREE_SLOT } }
        assertEquals(540 to 1080, free.startMinutes to free.endMinutes)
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
