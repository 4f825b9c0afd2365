/*
 * Robolectric tests of the cancel-date screen, each run against a stub backend that is started and
 * signed into before the test and stopped after it. Helpers book and accept a weekly service
 * through backend calls. They then open the screen either directly with a fixed start date or from
 * the service viewer's "Cancel service" button, tap days in the calendar dialog, and walk the
 * reason and confirm screens, handing each screen's result back by hand. Tests check the outcome
 * on the backend through the allowed cancel dates, the service status and the wallet balance. A
 * punctual service skips the dates and goes straight to the reasons.
 */
package es.zalvivo.webel.domain.service.cancellation.cancelDate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import app.model.CancellationReason2
import app.model.ActivityNavigator
import app.model.RecurrenceType
import app.util.AppUtils
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.service.servicesViewer.ServicesViewerActivity
import es.zalvivo.webel.models.internal.calendar.CalendarDay
import es.zalvivo.webel.textViews
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.domain.service.cancellation.disputeReason.ConfirmActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.DisputeReasonActivity
import es.zalvivo.webel.models.internal.WebelDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The date a booked service is cancelled from, as the service viewer opens the screen. */
@RunWith(RobolectricTestRunner::class)
class CancelDateActivityTest {

    /**
     * Id that open() sends with the intent; the one-off test checks that the reasons intent
     * carries it unchanged.
     */
    private val serviceId = "se0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Builds the screen as another screen would launch it: the navigator starts the intent on the
     * application, Robolectric records it, and AppRun.open creates the activity from that recorded
     * intent.
     */
    private fun open(recurrence: RecurrenceType): CancelDateActivity {
        val app = RuntimeEnvironment.getApplication()
        // The !! throws at once if the date string fails to parse, so a bad literal fails the test
        // here rather than inside the screen.
        val start = WebelDate().apply { date = AppUtils.parseDateOnly("2024-05-09")!! }
        // Both trailing arguments are passed as null.
        ActivityNavigator(app).cancelDateIntent(serviceId, recurrence, start, null, null)
        return AppRun.open(CancelDateActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /** Javier's weekly service (Mondays and Wednesdays, 9:00 to 12:00 from next Monday), booked and paid by the client and accepted: its id. */
    private fun weeklyService(): String {
        // TemporalAdjusters.next never returns today, so on a Monday the service starts a week
        // later; every booked day is therefore in the future.
        val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        val ticket = JsonParser.parseString("""{"professional": "5f0000000000000000000002", "category": "ca0000000000000000000002", "address": "ad0000000000000000000001", "recurrence": 1,
            "startDate": "$monday", "schedule": [{"day": 0, "startMinutes": 540, "endMinutes": 720}, {"day": 2, "startMinutes": 540, "endMinutes": 720}]}""").asJsonObject
        // The ticket is created first because the service booking below refers to it by id.
        val ticketId = AppRun.call("POST", "ticket", ticket, AppRun.token())["data"].asJsonObject["ticketId"].asString
        val booked = AppRun.call("POST", "service", JsonParser.parseString("""{"ticket": "$ticketId", "payment": {"card": "cd0000000000000000000001"}}""").asJsonObject, AppRun.token())["data"].asJsonObject
        // The professional's own token accepts the request, so the service is accepted before any
        // test cancels from it.
        AppRun.call("PUT", "request/${booked["requestId"].asString}/accept", JsonObject(), AppRun.tokensOf("pro@example.com")["apiToken"].asString)
        return booked["serviceId"].asString
    }

    /**
     * Dates come back as strings that the tests compare with equality against formatIsoDate
     * output, so both sides must use the same yyyy-MM-dd form.
     */
    private fun allowed(id: String) = AppRun.call("GET", "service/$id/cancel/calendar", token = AppRun.token())["data"].asJsonObject["allowedCancelDates"].asJsonArray.map { it.asString }

    /** The service's viewer, its "Cancel service" tapped: the dates screen, its dates loaded. */
    private fun cancelDates(id: String): CancelDateActivity {
        val viewer = AppRun.navigate(ServicesViewerActivity::class.java) { it.servicesViewerIntent(serviceId = id) }
        // Searches only text views that are shown, so a hidden copy of the label is never picked.
        val cancel = AppRun.waitFor { viewer.window.decorView.textViews().firstOrNull { it.isShown && it.text == "Cancel service" } }
        // The label itself may have no listener, so this walks up from the text through its
        // parents and clicks the first view that has one.
        AppRun.click(generateSequence<View>(cancel) { it.parent as? View }.first { it.hasOnClickListeners() })
        // Returns only once the screen's model holds dates, so later calendar taps find days to
        // match.
        return AppRun.nextScreen<CancelDateActivity>(viewer).also { screen -> AppRun.waitFor<Boolean> { screen.cancelModel.items.isNotEmpty() } }
    }

    /** Taps [day] (yyyy-MM-dd) on the calendar of the sheet shown. */
    private fun tapDay(day: String) {
        // Depth-first search of the dialog's view tree that collects every GridView; the calendar
        // is taken as the first one found.
        fun grids(v: View): List<GridView> = if (v is GridView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList()
        val grid = grids(ShadowDialog.getLatestDialog().window!!.decorView).first()
        // Grid children are only the visible cells, so child index it maps to adapter position
        // firstVisiblePosition + it. first() throws if the day is not on screen.
        val at = (0 until grid.childCount).first { AppUtils.formatIsoDate((grid.adapter.getItem(grid.firstVisiblePosition + it) as CalendarDay).date) == day }
        AppRun.click(grid.getChildAt(at))
    }

    /** "Only one service": with no day picked "Cancel dates" takes no tap; a day picked, the reason chosen and confirmed, that day alone is cancelled and refunded. */
    /**
     * The reasons [screen] opened: the first ticked, Next, Confirm; each screen's answer handed back
     * to the one that opened it.
     */
    private fun confirmFirstReason(screen: CancelDateActivity) {
        // The screen launches the reasons for a result, so the intent is taken from the shadow's
        // started-for-result queue rather than the plain one.
        val toReasons = shadowOf(screen).nextStartedActivityForResult!!.intent
        val reasons = AppRun.open(DisputeReasonActivity::class.java, toReasons)
        // Runs pending tasks so the checkbox list is filled before its first row is read.
        AppRun.runDue()
        AppRun.click(reasons.viewModel.selectCheckboxList[0].findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        val toConfirm = shadowOf(reasons).nextStartedActivityForResult!!.intent
        val confirm = AppRun.open(ConfirmActivity::class.java, toConfirm)
        AppRun.click(confirm.binding.wlbConfirm.button)
        // Confirm must finish and set its result before that result is read below.
        AppRun.waitFor { confirm.isFinishing }
        // Results are delivered from the innermost screen outwards, because the reasons screen
        // only has a result to pass on once confirm's result has reached it.
        shadowOf(reasons).receiveResult(toConfirm, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        shadowOf(screen).receiveResult(toReasons, shadowOf(reasons).resultCode, shadowOf(reasons).resultIntent)
    }

    @Test
    fun onlyOneServiceCancelsTheDayPickedWithTheReasonHandedBack() {
        val id = weeklyService()
        val day = allowed(id).first()
        val screen = cancelDates(id)
        // The radio choice alone leaves the Cancel button disabled until a day is picked.
        screen.binding.rbOneService.performClick()
        // The test relies on AppRun.click failing with a message ending "is disabled" when the
        // button cannot be tapped.
        assertTrue(runCatching { AppRun.click(screen.binding.wlbCancel.button) }.exceptionOrNull()!!.message!!.endsWith("is disabled"))

        AppRun.click(screen.binding.clOneService)
        tapDay(day)
        // Closes the calendar sheet with its select button so the picked day moves into the
        // screen's list.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.wbtnSelectDates)!!)
        // Exactly one date, the one tapped, must be listed.
        assertEquals(listOf(day), screen.binding.rvCancellationDates.getAdapter().items.map { AppUtils.formatIsoDate(it.date) })
        AppRun.click(screen.binding.wlbCancel.button)
        confirmFirstReason(screen)

        // Cancellation is asynchronous, so the test polls the backend until the day leaves the
        // allowed dates.
        AppRun.waitFor { !allowed(id).contains(day) }
        // A single day cancelled leaves the service's status at 1; the test on every day below
        // expects -1.
        assertEquals(1, AppRun.call("GET", "service/$id", token = AppRun.token())["data"].asJsonObject["status"].asInt)
        assertTrue(AppRun.call("GET", "wallet", token = AppRun.token())["data"].asJsonObject["balance"].asJsonObject["amount"].asInt > 0)
    }

    /** "From one day on" ends the service on the day picked, its last; "Every day" cancels it whole. */
    @Test
    fun fromOneDayOnEndsTheServiceAndEveryDayCancelsIt() {
        val id = weeklyService()
        val days = allowed(id)
        // Picks the last allowed date in the first date's month by comparing the yyyy-MM prefix:
        // for a first date "2024-05-13", it keeps the last date that starts with "2024-05".
        val last = days.last { it.substring(0, 7) == days[0].substring(0, 7) }
        // A ready-made reason result stands in for the reason screens, which the test above
        // already walks.
        val reason = Intent().putExtra("reasonCancel", CancellationReason2.CHANGE_DAY_WANTED)
        val screen = cancelDates(id)
        screen.binding.rbFromOneDay.performClick()
        AppRun.click(screen.binding.clFromOneDay)
        tapDay(last)
        AppRun.click(screen.binding.wlbCancel.button)
        // Hands the reason straight back to the screen's pending request, which sends the
        // cancellation.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult!!.intent, Activity.RESULT_OK, reason)
        // Ending from a day on leaves that day as the last one that can still be cancelled.
        AppRun.waitFor { allowed(id).last() == last }

        // A second dates screen is opened for the same service, now shortened.
        val again = cancelDates(id)
        again.binding.rbEveryDay.performClick()
        AppRun.click(again.binding.wlbCancel.button)
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult!!.intent, Activity.RESULT_OK, reason)
        // Polls until the whole service has status -1.
        AppRun.waitFor { AppRun.call("GET", "service/$id", token = AppRun.token())["data"].asJsonObject["status"].asInt == -1 }
    }

    @Test
    fun aConfirmedCancellationClosesTheScreenWithOkSoTheViewerReloads() {
        // A punctual service opens the reasons at once, so the confirm chain can run with no date
        // picked.
        val screen = open(RecurrenceType.PUNCTUAL)
        confirmFirstReason(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aOneOffServiceGoesStraightToTheCancellationReasons() {
        val screen = open(RecurrenceType.PUNCTUAL)
        val next = shadowOf(screen).nextStartedActivityForResult!!.intent
        assertEquals(DisputeReasonActivity::class.java.name, next.component!!.className)
        assertEquals(serviceId, next.getStringExtra("serviceId"))
        // The screen fills in the cancel date itself when the service is punctual.
        assertTrue(screen.cancelModel.cancelDate != null)
    }
}
