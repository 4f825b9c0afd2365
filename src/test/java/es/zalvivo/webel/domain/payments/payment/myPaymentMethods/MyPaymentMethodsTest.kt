/*
 * Robolectric tests of MyPaymentMethodsActivity, which lists a user's saved cards. When there are
 * none, it shows an empty view whose button opens AddCardActivity. There is no @Before: open()
 * starts the backend and signs in the user whose seed data each test needs, so the sign-in differs
 * per test. The backend is stopped after every test. open() returns only once the list has either
 * items or the visible empty view.
 */
package es.zalvivo.webel.domain.payments.payment.myPaymentMethods

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.models.internal.payments.Card
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A user sees their saved cards. */
@RunWith(RobolectricTestRunner::class)
class MyPaymentMethodsTest {
    /**
     * Builds the explicit intent that opens the screen.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stubs.backend.StubBackend.stop()

    private fun open(email: String): MyPaymentMethodsActivity {
        AppRun.startBackend()
        AppRun.signIn(email)
        val screen = Robolectric.buildActivity(MyPaymentMethodsActivity::class.java,
            Intent(app, MyPaymentMethodsActivity::class.java)).setup().get()
        // Either outcome means the card request has answered: items for a user with cards, the
        // empty view for one without.
        AppRun.waitFor { screen.binding.rvCard.adapter.items.isNotEmpty() || screen.binding.webelEmptyRecyclerView.visibility == View.VISIBLE }
        return screen
    }

    /**
     * The same depth-first search as in AddCardTest, finding the first WebelMainButton under a
     * view.
     */
    private fun View.mainButton(): WebelMainButton? = when (this) {
        is WebelMainButton -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).mainButton() }
        else -> null
    }

    @Test
    fun theSavedCardsAreListedBeforeTheAddCardRow() {
        val screen = open("client@example.com")
        val items = screen.binding.rvCard.adapter.items.map { it as Card }

        // The saved card comes first, followed by a row with an empty id, which the test name
        // takes as the add-card row.
        assertEquals(listOf("cd0000000000000000000001", ""), items.map { it.id })
        assertEquals(View.VISIBLE, screen.binding.rvCard.visibility)
        assertEquals(View.GONE, screen.binding.webelEmptyRecyclerView.visibility)
        // The cards show under the upper bar, not beneath it
        assertTrue(screen.binding.rvCard.top >= screen.binding.upperBar.bottom)
    }

    @Test
    fun noSavedCardReadsAsSelected() {
        val screen = open("tester@example.com")
        // measure(0, 0) passes UNSPECIFIED specs, and layout then uses a fixed 1080 by 1920 box,
        // so the rows are bound and laid out before their texts are read.
        screen.binding.rvCard.measure(0, 0); screen.binding.rvCard.layout(0, 0, 1080, 1920)
        // Counting only non-empty ids leaves out the add-card row, so this user has two saved
        // cards.
        assertEquals(2, screen.binding.rvCard.adapter.items.count { (it as Card).id.isNotEmpty() })
        // Neither card shows the "Selected" text.
        assertTrue(screen.window.decorView.textViews().none { it.isShown && it.text.toString() == "Selected" })
    }

    @Test
    fun withNoCardsTheEmptyViewOffersToAddOne() {
        // This user has no saved cards, so the empty view is shown.
        val screen = open("pro@example.com")
        assertEquals(View.VISIBLE, screen.binding.webelEmptyRecyclerView.visibility)

        AppRun.click(screen.binding.webelEmptyRecyclerView.mainButton()!!)
        // Runs the due tasks so the click's start of the next activity is recorded.
        AppRun.runDue()
        assertEquals(AddCardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
