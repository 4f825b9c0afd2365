package es.zalvivo.webel.domain.service.cancellation.cancelDate

import android.app.Activity
import android.view.View
import app.model.ActivityNavigator
import app.model.RecurrenceType
import app.util.AppUtils
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.service.cancellation.velteVoReason.ConfirmActivity
import es.zalvivo.webel.domain.service.cancellation.velteVoReason.VelteVoReasonActivity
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
import stubs.backend.StubBackend

/** The date a booked service is cancelled from, as the service viewer opens the screen. */
@RunWith(RobolectricTestRunner::class)
class CancelDateActivityTest {

    private val serviceId = "se0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(recurrence: RecurrenceType): CancelDateActivity {
        val app = RuntimeEnvironment.getApplication()
        val start = WebelDate().apply { date = AppUtils.parseDateOnly("2024-05-09")!! }
        ActivityNavigator(app).cancelDateIntent(serviceId, recurrence, start, null, null)
        return AppRun.open(CancelDateActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aRecurrentServiceListsTheDatesTheBackendAllowsAndAPickedOneAsksForTheLastService() {
        val screen = open(RecurrenceType.RECURRENT)
        val list = screen.binding.rvCancellationDates
        AppRun.waitFor { list.getAdapter().items.isNotEmpty() }
        assertEquals(listOf(AppUtils.parseDateOnly("2024-05-08")), list.getAdapter().items.map { it.date })

        list.recycler.measure(0, 0); list.recycler.layout(0, 0, 1080, 1920)
        AppRun.click(list.recycler.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(AppUtils.parseDateOnly("2024-05-08"), screen.cancelModel.selectedWebelDate!!.date)
        assertEquals(View.VISIBLE, screen.binding.clFromOneDay.visibility)
        assertEquals(View.GONE, screen.binding.rvCancellationDates.visibility)
    }

    @Test
    fun aConfirmedCancellationClosesTheScreenWithOkSoTheViewerReloads() {
        val screen = open(RecurrenceType.PUNCTUAL)
        val toReasons = shadowOf(screen).nextStartedActivityForResult!!.intent
        val reasons = AppRun.open(VelteVoReasonActivity::class.java, toReasons)
        AppRun.runDue()
        AppRun.click(reasons.viewModel.selectCheckboxList[0].findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        val toConfirm = shadowOf(reasons).nextStartedActivityForResult!!.intent
        val confirm = AppRun.open(ConfirmActivity::class.java, toConfirm)
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing }

        shadowOf(reasons).receiveResult(toConfirm, shadowOf(confirm).resultCode, null)
        shadowOf(screen).receiveResult(toReasons, shadowOf(reasons).resultCode, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aOneOffServiceGoesStraightToTheCancellationReasons() {
        val screen = open(RecurrenceType.PUNCTUAL)
        val next = shadowOf(screen).nextStartedActivityForResult!!.intent
        assertEquals(VelteVoReasonActivity::class.java.name, next.component!!.className)
        assertEquals(serviceId, next.getStringExtra("serviceId"))
        assertTrue(screen.cancelModel.cancelDate != null)
    }
}
