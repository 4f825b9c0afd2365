/*
 * Opens a listing's description step from its summary, rewrites the text, and checks what the
 * backend stores. The test walks summary, description, then reminder in that order, reaching each
 * screen with AppRun.nextScreen from the one before. It then reads the result back through stored.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing

import android.app.Activity
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.rememberListing.RememberListingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A professional rewrites a listing's description from its summary, and goes on to the listing's reminder step. */
@RunWith(RobolectricTestRunner::class)
class DescriptionListingActivityTest {
    private val cleaning = "li0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Reads the cleaning listing back from the backend with the signed-in token and unwraps its
     * data object.
     */
    private fun stored() = AppRun.call("GET", "listing/my/$cleaning", token = AppRun.token())["data"].asJsonObject

    @Test
    fun aNewDescriptionIsStoredAndTheReminderStepFollows() {
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(cleaning) }
        AppRun.click(summary.binding.clDescription)
        val screen: DescriptionListingActivity = AppRun.nextScreen(summary)
        // The field opens filled with the listing's stored description.
        assertEquals("Limpieza a fondo de pisos y oficinas.", screen.binding.tiedDescription.text.toString())

        screen.binding.tiedDescription.setText("  Limpieza de pisos y oficinas.\n\n\nTambién cristales y terrazas.  ")
        AppRun.click(screen.binding.wlbNext)

        val remember: RememberListingActivity = AppRun.nextScreen(screen)
        // The text is trimmed at both ends and the run of blank lines collapses into a single line
        // break. The three newlines between the sentences become one.
        assertEquals("Limpieza de pisos y oficinas.\nTambién cristales y terrazas.", stored()["description"].asString)
        assertEquals(false, remember.isFinishing)
    }
}
