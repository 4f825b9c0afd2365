/*
 * Opens the category FAQs screen with a categoryId extra and checks both outcomes: a known
 * category shows its questions once the backend has answered, and an unknown one leaves the screen
 * finishing. The backend starts before each test and stops after.
 */
package es.zalvivo.webel.domain.platform.faqs.categoryFaqs

import android.content.Intent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A category's FAQs come from the backend; an unknown category closes the screen. */
@RunWith(RobolectricTestRunner::class)
class CategoryFaqsActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun theCategorysQuestionsShow() {
        AppRun.signIn("client@example.com")
        // As the listing screen opens it (LoadListingData).
        val screen = AppRun.open(CategoryFaqsActivity::class.java, Intent().putExtra("categoryId", "ca0000000000000000000002"))
        // Any text view in the window may hold the question; waitFor polls until the backend's
        // answer has been shown.
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == "¿Qué productos usa el profesional?" } }
    }

    @Test
    fun anUnknownCategoryCloses() {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(CategoryFaqsActivity::class.java, Intent().putExtra("categoryId", "ca00000000000000000000ff"))
        // Checked right after opening, with no wait: the unknown id must already have set the
        // screen finishing.
        assertTrue(screen.isFinishing)
    }
}
