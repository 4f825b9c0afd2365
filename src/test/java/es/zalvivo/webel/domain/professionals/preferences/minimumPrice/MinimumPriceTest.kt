/*
 * Checks the minimum-price screen under Robolectric against a stub backend, signed in as a
 * professional. open starts the screen through ActivityNavigator from a plain activity and builds
 * it from the recorded intent. enter types a price and taps save, and storedMinPrice reads the
 * value back from user/me. The tests cover a plain save, out-of-range prices that are refused, and
 * a high price that needs confirming in a dialog first.
 */
package es.zalvivo.webel.domain.professionals.preferences.minimumPrice

import android.app.Activity
import android.view.View
import app.model.ActivityNavigator
import app.model.PresentationType
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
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
import stubs.backend.StubBackend

/** A professional sets the minimum price a booking must reach. */
@RunWith(RobolectricTestRunner::class)
class MinimumPriceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /** The screen as the preferences open it: ActivityNavigator's intent, full-screen style. */
    private fun open(): MinimumPriceActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(home).minimumPriceIntent(PresentationType.ACTIVITY)
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(MinimumPriceActivity::class.java, intent).setup().get()
    }

    private fun MinimumPriceActivity.enter(price: String) {
        (binding.wetPrice as WebelEditText).setText(price)
        // Save checks the typed price; only an accepted one is sent, and then the screen finishes.
        AppRun.click(binding.wbtnSave as WebelMainButton)
    }

    /**
     * Reads data.professional.minPrice from user/me as an int, which the tests treat as cents.
     */
    private fun storedMinPrice(): Int =
        AppRun.call("GET", "user/me", token = AppRun.token()).getAsJsonObject("data")
            .getAsJsonObject("professional").get("minPrice").asInt

    @Test
    fun savingAPriceStoresItInCentsAndCloses() {
        val screen = open()
        screen.enter("25")
        AppRun.waitFor { screen.isFinishing }

        // 25 € is stored as 2500 cents, and the local user is updated to match.
        assertEquals(2500, storedMinPrice())
        assertEquals(2500, UserSingleton.user.professional.minPrice)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aPriceOutOfRangeShowsTheErrorAndSendsNothing() {
        val screen = open()
        val before = storedMinPrice()
        // 9 and 51 both fall outside the accepted range; each must show the error and keep the
        // screen open.
        for (price in listOf("9", "51")) {
            screen.enter(price)
            AppRun.runDue()
            assertEquals(View.VISIBLE, (screen.binding.txtMinimumPriceError as View).visibility)
            assertFalse(screen.isFinishing)
        }
        // Neither attempt changed the stored price.
        assertEquals(before, storedMinPrice())
    }

    @Test
    fun aHighPriceIsSavedOnlyOnceConfirmed() {
        val screen = open()
        // 40 is in range, but the screen asks for confirmation instead of saving straight away.
        screen.enter("40")
        AppRun.runDue()
        assertTrue(app.getString(R.string.is_minimum_price_correct) in latestDialogTexts())
        assertFalse(screen.isFinishing)

        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val cont = dialog.window!!.decorView.textViews().first { it.text == app.getString(R.string.continue_str) }
        // Confirming goes on with the save, and 40 € is stored as 4000 cents.
        cont.performClick()
        AppRun.waitFor { screen.isFinishing }
        assertEquals(4000, storedMinPrice())
    }
}
