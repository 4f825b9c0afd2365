/*
 * Robolectric tests of the cancellation reason and confirm screens, run against a stub backend
 * that is started before each test and stopped after it. Screens are opened either through the
 * navigator's reasons intent, as the app opens them, or straight at the confirm screen with its
 * service id and dispute type extras. Taps go through clicks or real touch events, and screens
 * that are started for a result are read from the shadow's queue. Outcomes are checked through
 * service and request status, the wallet balance, the services tabs and the viewer's texts, plus
 * which screen the client or professional role reaches next.
 */
package es.zalvivo.webel.domain.service.cancellation.disputeReason

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import api.ApiFactory
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.DisputeType
import app.model.HomeDestination
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.service.servicesViewer.ServicesViewerActivity
import es.zalvivo.webel.textViews
import es.zalvivo.webel.models.User
import es.zalvivo.webel.R
import es.zalvivo.webel.AppRun
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A client cancels a booked service: picks why on the reason list, then confirms. */
@RunWith(RobolectricTestRunner::class)
class DisputeReasonActivityTest {

    private val serviceId = "se0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Reads the status through the app's own API client and response handler rather than
     * AppRun.call; runBlocking waits for that call to finish.
     */
    private fun status(id: String): Int = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getService(id, emptyMap()))
            .response.getJsonElement("status")!!.asInt
    }

    /** A finger's tap on the middle of [view], as the screen hands it to the view under it. */
    private fun touch(screen: Activity, view: View) {
        // Window coordinates are used because the events are dispatched from the window's decor
        // view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time form a tap that the screen routes to
        // whichever view under it takes touches.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        // Runs work queued by the tap, so the selection is applied before Next is pressed.
        AppRun.runDue()
    }

    /** The cancellation's confirm screen for [id], opened as the reasons screen opens it. */
    private fun confirmCancellation(id: String): ConfirmActivity = AppRun.open(ConfirmActivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), ConfirmActivity::class.java)
            .putExtra(Constants.EXTRA_SERVICE_ID, id)
            .putExtra(Constants.EXTRA_DISPUTE_TYPE, DisputeType.CANCELLATION.name))

    @Test
    fun theClientPicksAReasonAndConfirmsAndTheServiceIsCancelled() {
        AppRun.signIn()
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).disputeReasonIntent(DisputeType.CANCELLATION, serviceId = serviceId)
        val reasons = AppRun.open(DisputeReasonActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.runDue()

        // Touches the reason's text rather than clicking the row, checking that a tap there still
        // selects the reason.
        touch(reasons, reasons.viewModel.selectCheckboxList[0].findViewById<View>(R.id.txtReason)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        val next = shadowOf(reasons).nextStartedActivityForResult!!.intent
        assertEquals(ConfirmActivity::class.java.name, next.component!!.className)

        val confirm = AppRun.open(ConfirmActivity::class.java, next)
        AppRun.runDue()
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        // The service's status is -1 once the cancellation has gone through.
        assertEquals(-1, status(serviceId))
    }

    /** The client cancels his paid service (9 May 2030); its row under Services → Canceled opens it cancelled and refunded. */
    @Test
    fun theCancelledServiceOpensFromTheCanceledTabAsCancelledAndRefunded() {
        AppRun.signIn()
        val confirm = confirmCancellation("se0000000000000000000003")
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }

        val home = AppRun.navigate(HomeActivity::class.java) { it.homeIntent(destination = HomeDestination.NEXT_SERVICES) }
        val tabs = AppRun.waitFor { home.findViewById<TabLayout>(R.id.tlService) }
        // The third tab, index 2, is the Canceled list.
        tabs.getTabAt(2)!!.view.performClick()
        val day = AppRun.waitFor { home.window.decorView.textViews().firstOrNull { it.isShown && it.text == "Thursday 09 May 2030" } }
        // Clicks the first ancestor of the date label that has a click listener, which opens that
        // row's service.
        AppRun.click(generateSequence<View>(day) { it.parent as? View }.first { it.hasOnClickListeners() })
        val viewer = AppRun.nextScreen<ServicesViewerActivity>(home)
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.isShown && it.text == "Service canceled" } }
        assertTrue(viewer.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }.containsAll(listOf("Cancelled: refunded", "See my balance")))
    }

    /** The client's paid booking with Javier for tomorrow, still waiting for his answer, withdrawn from its service (Cancel service's reasons), its confirm screen titled 'Cancel request': cancelled, refunded in full. */
    @Test
    fun theClientWithdrawsHisPaidBookingFromItsServiceAndItIsRefunded() {
        AppRun.signIn()
        val day = java.time.LocalDate.now().plusDays(1)
        val ticket = JsonParser.parseString("""{"professional": "5f0000000000000000000002", "category": "ca0000000000000000000002", "address": "ad0000000000000000000001",
            "startDate": "$day", "schedule": [{"day": ${day.dayOfWeek.value - 1}, "startMinutes": 600, "endMinutes": 720}]}""").asJsonObject
        val ticketId = AppRun.call("POST", "ticket", ticket, AppRun.token())["data"].asJsonObject["ticketId"].asString
        val booked = AppRun.call("POST", "service", JsonParser.parseString("""{"ticket": "$ticketId", "payment": {"card": "cd0000000000000000000001"}}""").asJsonObject, AppRun.token())["data"].asJsonObject
        // Opened with the rejection type, since the request has not yet been accepted.
        val confirm = AppRun.open(ConfirmActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), ConfirmActivity::class.java)
            .putExtra(Constants.EXTRA_SERVICE_ID, booked["serviceId"].asString)
            .putExtra(Constants.EXTRA_DISPUTE_TYPE, DisputeType.REJECTION.name))
        // The rejection type changes the confirm screen's title.
        assertEquals("Cancel request", confirm.binding.upperBar.findViewById<android.widget.TextView>(R.id.txtUpperTitle)!!.text.toString())
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }

        assertEquals(-1, status(booked["serviceId"].asString))
        // Withdrawing also changes the request: its status code becomes 1.
        assertEquals(1, AppRun.call("GET", "request/${booked["requestId"].asString}", token = AppRun.token())["data"].asJsonObject["status"].asJsonObject["code"].asInt)
        // The whole payment comes back to the wallet, whose balance the test expects to be 3000.
        assertEquals(3000, AppRun.call("GET", "wallet", token = AppRun.token())["data"].asJsonObject["balance"].asJsonObject["amount"].asInt)
    }

    @Test
    fun withNoReasonPickedNextDoesNothing() {
        AppRun.signIn()
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).disputeReasonIntent(DisputeType.CANCELLATION, serviceId = serviceId)
        val reasons = AppRun.open(DisputeReasonActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.runDue()
        AppRun.click(reasons.binding.wlbNext.button)
        // Drains every queued start until the queue returns null, so no later start is missed.
        val started = generateSequence { shadowOf(reasons).nextStartedActivityForResult }.map { it.intent.component?.className }.toList()
        assertFalse(started.contains(ConfirmActivity::class.java.name))
    }

    @Test
    fun aRefusedCancellationShowsTheErrorAndKeepsTheScreen() {
        AppRun.signIn()
        // The backend is expected to refuse the cancellation for this id.
        val confirm = confirmCancellation("se0000000000000000000099")
        AppRun.runDue()
        AppRun.click(confirm.binding.wlbConfirm.button)
        // Waits for a dialog that is actually showing; the error is reported through it.
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog != null)
        // The refused request leaves the confirm screen open.
        assertFalse(confirm.isFinishing)
        assertEquals(1, status(serviceId))
    }

    @Test
    fun theProfessionalsOtherReasonGoesToTheFreeTextScreenAndAListedOneToConfirmWithItsCode() {
        AppRun.signIn("pro@example.com")
        val app = RuntimeEnvironment.getApplication()
        // The professional role, as the role choice after login stores it.
        AppPreferences.setRegisterSource(app, User.RegisterSource.Professional)
        ActivityNavigator(app).disputeReasonIntent(DisputeType.CANCELLATION, serviceId = serviceId)
        val intent = shadowOf(app).nextStartedActivity
        val reasons = AppRun.open(DisputeReasonActivity::class.java, intent)
        AppRun.runDue()

        // The last reason leads the professional to a free-text screen instead of confirm.
        AppRun.click(reasons.viewModel.selectCheckboxList.last().findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        assertEquals(CancellationReasonOtherActivity::class.java.name,
            shadowOf(reasons).nextStartedActivityForResult!!.intent.component!!.className)

        // The same intent opens a fresh reasons screen, so the second choice starts from an empty
        // selection.
        val listed = AppRun.open(DisputeReasonActivity::class.java, intent)
        AppRun.runDue()
        AppRun.click(listed.viewModel.selectCheckboxList[0].findViewById<View>(R.id.clParent)!!)
        AppRun.click(listed.binding.wlbNext.button)
        val confirm = shadowOf(listed).nextStartedActivityForResult!!.intent
        assertEquals(ConfirmActivity::class.java.name, confirm.component!!.className)
        // The chosen reason's id goes to confirm as a string extra.
        assertEquals("300", confirm.getStringExtra(Constants.EXTRA_REASON_ID))
    }
}
