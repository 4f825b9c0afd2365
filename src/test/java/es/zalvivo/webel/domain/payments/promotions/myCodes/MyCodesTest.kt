package es.zalvivo.webel.domain.payments.promotions.myCodes

import android.app.Activity
import app.model.VoucherStatus
import es.zalvivo.webel.models.internal.voucher.Voucher
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import es.zalvivo.webel.R
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A client adds a promotion code to their codes. */
@RunWith(RobolectricTestRunner::class)
class MyCodesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = stubs.backend.StubBackend.stop()

    /** The screen as the app opens it (ActivityNavigator.myCodesIntent), its first page loaded. */
    private fun open(): MyCodesActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(home).myCodesIntent(null)
        val screen = Robolectric.buildActivity(MyCodesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The list starts not loading; the page's answer shows either the codes or the empty list, not both as laid out.
        AppRun.waitFor { !screen.binding.clCodes.isShown || !screen.binding.emptyRecyclerView.isShown }
        return screen
    }

    private fun vouchers() = AppRun.call("GET", "voucher", token = AppRun.token())
        .getAsJsonObject("data").getAsJsonArray("vouchers")

    @Test
    fun addingACodeRedeemsItForTheClient() {
        val screen = open()
        // No code yet: the empty list says where the codes will show.
        assertTrue(screen.binding.emptyRecyclerView.textViews().any { it.isShown && it.text.toString() == app.getString(R.string.when_add_voucher_appear_here) })
        screen.binding.wtilCode.textViews().filterIsInstance<EditText>().single().requestFocus()
        screen.binding.wtilCode.setText("bienvenida")
        AppRun.click(screen.binding.wbtnAdd)
        AppRun.waitFor { screen.binding.wtilCode.getText().isEmpty() }
        // The field, emptied by the app once the code is added, shows no error.
        assertFalse(screen.binding.wtilCode.hasError)

        assertEquals("BIENVENIDA", vouchers().single().asJsonObject.get("code").asString)
        // The redeemed code heads the list.
        AppRun.waitFor { (screen.binding.rvCodes.adapter.items.singleOrNull() as? Voucher)?.status == VoucherStatus.ACTIVE }
    }

    @Test
    fun anUnknownCodeShowsTheErrorAndStaysTyped() {
        val screen = open()
        screen.binding.wtilCode.setText("nocode")
        AppRun.click(screen.binding.wbtnAdd)
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }

        assertEquals("nocode", screen.binding.wtilCode.getText())
        assertEquals(0, vouchers().size())
    }

    @Test
    fun anUnverifiedPhoneIsVerifiedFirst() {
        UserSingleton.user.client.cellPhone.status = es.zalvivo.webel.models.CellPhone.Status.NOT_VERIFIED
        val screen = open()
        screen.binding.wtilCode.setText("bienvenida")
        AppRun.click(screen.binding.wbtnAdd)
        AppRun.runDue()

        assertEquals(VerifyYourPhoneModal::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(0, vouchers().size())
    }
}
