package es.zalvivo.webel.domain.service.cancellation.velteVoReason

import android.app.Activity
import android.view.View
import app.model.ActivityNavigator
import app.model.CancellationReason
import app.model.DisputeType
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client claims a rated service: picks why, writes what happened, confirms, and the backend holds the claim. */
@RunWith(RobolectricTestRunner::class)
class ClaimReasonDetailActivityTest {

    private val serviceId = "se0000000000000000000001"
    private val contractId = "co0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun theClientPicksAReasonWritesWhatHappenedAndTheClaimIsStored() {
        AppRun.signIn()
        val app = RuntimeEnvironment.getApplication()
        // As the rating's claim button and the chat's claim action open it.
        ActivityNavigator(app).velteVoReasonIntent(DisputeType.CLAIM, serviceId = serviceId, contractId = contractId)
        val reasons = AppRun.open(VelteVoReasonActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.runDue()

        AppRun.click(reasons.viewModel.selectCheckboxList[1].findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        val detail = AppRun.nextScreen<ClaimReasonDetailActivity>(reasons)
        AppRun.runDue()
        detail.binding.tiedReason.setText("  Dejó la cocina a medias.  ")
        AppRun.click(detail.binding.wlbNext.button)

        val confirm = AppRun.nextScreen<ConfirmActivity>(detail)
        AppRun.runDue()
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)

        val claim = AppRun.call("GET", "service/$serviceId", token = AppRun.token())["data"].asJsonObject["claims"].asJsonArray
            .single().asJsonObject
        assertEquals(contractId, claim["contractId"].asString)
        val reason = claim["reason"].asJsonObject
        assertEquals(CancellationReason.SERVICE_INCOMPLETE.value, reason["internal"].asInt)
        assertEquals("Dejó la cocina a medias.", reason["text"].asString)
    }
}
