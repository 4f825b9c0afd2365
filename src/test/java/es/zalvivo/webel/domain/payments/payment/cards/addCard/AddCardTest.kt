/*
 * Robolectric tests of AddCardActivity, reached the way a user reaches it: the payment methods
 * screen loads with no cards and its empty view's main button starts the form. A test fills the
 * number, expiry and CVV and taps save, then checks the backend's card list, read with the
 * signed-in user's token. A good card finishes the screen with RESULT_OK and becomes the user's
 * favourite. A CVV the provider refuses leaves the screen open with an error on that field. A
 * layout test checks the fields' vertical order. The backend starts before each test with the
 * professional signed in and stops after.
 */
package es.zalvivo.webel.domain.payments.payment.cards.addCard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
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
import stubs.backend.StubBackend

/** A user adds a card: the backend opens a registration, the provider's SDK registers the card with it. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {
    /**
     * Used to resolve string resources, so expected texts follow the app's strings instead of
     * being copied into the test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * A depth-first search that returns the first WebelMainButton met in pre-order, or null when a
     * leaf view is not one. It is used because the empty view's button is nested inside it.
     */
    private fun View.mainButton(): WebelMainButton? = when (this) {
        is WebelMainButton -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).mainButton() }
        else -> null
    }

    /** The add card screen as the payment methods screen opens it (a user with no cards yet). */
    private fun openFromPaymentMethods(): AddCardActivity {
        val methods = AppRun.open(MyPaymentMethodsActivity::class.java)
        // The empty view becomes visible once the card list has loaded empty, as it does for this
        // user, who has no cards. Clicking before that could find no button.
        AppRun.waitFor { methods.binding.webelEmptyRecyclerView.visibility == View.VISIBLE }
        AppRun.click(methods.binding.webelEmptyRecyclerView.mainButton()!!)
        // The intent is waited for, and opening AddCardActivity with it gives the form the same
        // extras the app sends.
        val intent = AppRun.waitFor { shadowOf(methods).nextStartedActivity }
        return AppRun.open(AddCardActivity::class.java, intent)
    }

    /**
     * Only the CVV varies between tests; the number and expiry are fixed.
     */
    private fun AddCardActivity.fill(cvv: String) = with(binding) {
        wtilCardNumber.setText("4970105181818183")
        wtilExpiryDate.setText("1131")
        wtilCvvCard.setText(cvv)
    }

    /**
     * Asks the backend directly, so the assertions see what was stored and not what the screen
     * shows.
     */
    private fun cards() = AppRun.call("GET", "mangopay/card", token = AppRun.token())
        .getAsJsonObject("data").getAsJsonArray("cards").map { it.asJsonObject }

    @Test
    fun savingAValidCardRegistersItAndMakesItTheFavourite() {
        val screen = openFromPaymentMethods()
        screen.fill("123")
        AppRun.click(screen.binding.wlbSave)

        AppRun.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // single() fails the test if saving left zero cards or more than one.
        val card = cards().single()
        // Keeps the first four and last four digits of 4970105181818183 with eight X between them:
        // 4970 + XXXXXXXX + 8183, 16 characters.
        assertEquals("4970XXXXXXXX8183", card["alias"].asString)
        assertEquals("1131", card["expirationDate"].asString)
        // The new card's backend id must also be the favourite card on the in-memory user.
        assertEquals(card["_id"].asString, UserSingleton.user.client.favoriteCard)
    }

    @Test
    fun aCvvTheProviderRefusesIsShownOnItsFieldAndNoCardIsKept() {
        val screen = openFromPaymentMethods()
        // Three characters pass the form's length rule; the provider takes digits only.
        screen.fill("12.")
        AppRun.click(screen.binding.wlbSave)

        // The error is waited for because it arrives only after the registration round trip.
        AppRun.waitFor { screen.binding.wtilCvvCard.hasError }
        assertEquals(app.getString(R.string.error_bad_ccv),
            screen.binding.wtilCvvCard.binding.textInputLayout.error.toString())
        assertFalse(screen.isFinishing)
        // An empty list confirms that the refused registration kept no card.
        assertTrue(cards().isEmpty())
    }

    @Test
    fun theFormShowsTheCardFieldsOneUnderTheOtherAboveSave() {
        val screen = openFromPaymentMethods()
        // Lets layout run so widths and positions are real rather than zero.
        AppRun.settle()
        with(screen.binding) {
            val fields = listOf(wtilCardNumber, wtilExpiryDate, wtilCvvCard, txtWhatIsCvv)
            assertTrue(fields.all { it.isShown && it.width > 0 })
            // zipWithNext pairs number with expiry, expiry with CVV and CVV with the help text.
            // Each bottom at or above the next top means the fields are stacked in that order
            // without overlap.
            fields.zipWithNext().forEach { (above, below) -> assertTrue(above.bottom <= below.top) }
            assertEquals("What is the CVV?", txtWhatIsCvv.text.toString())
        }
    }
}
