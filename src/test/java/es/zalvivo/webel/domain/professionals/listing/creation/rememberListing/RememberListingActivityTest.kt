/*
 * Exercises the reminder step reached from a listing's summary. Both tests click the step's k view
 * and wait for the screen to finish before checking the outcome. For the seeded cleaning listing
 * the outcome is a RESULT_OK handed back. For a listing just created through the backend, its
 * status in ListingCache becomes ENABLED.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.rememberListing

import android.app.Activity
import app.model.UserStatus
import app.storage.ListingCache
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The listing's last step, the reminder, opened from its summary: finishing it saves the step and goes back. */
@RunWith(RobolectricTestRunner::class)
class RememberListingActivityTest {
    private val cleaning = "li0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun finishingTheReminderStepSavesItAndGoesBackToTheSummary() {
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(cleaning) }
        AppRun.click(summary.binding.clRemember)
        val screen: RememberListingActivity = AppRun.nextScreen(summary)
        // The screen's state carries the listing id that the summary passed to it.
        assertEquals(cleaning, screen.state.edit.listingId)

        AppRun.click(screen.binding.k as android.view.View)
        AppRun.waitFor { screen.isFinishing }
        // This result code is what the summary receives when the step closes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun finishingTheReminderOfANewListingPublishesIt() {
        // Creates a new listing for category ...004 through the backend with an empty body and
        // keeps the id it returns.
        val painting = AppRun.call("POST", "listing/ca0000000000000000000004", JsonObject(), AppRun.token())["data"].asJsonObject["_id"].asString
        // Reloaded so the app's listing cache holds the new listing. The details tests show that a
        // summary finishes at once for a listing missing from the cache.
        AppRun.onlineWithListings()
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(painting) }
        AppRun.click(summary.binding.clRemember)
        val screen: RememberListingActivity = AppRun.nextScreen(summary)

        AppRun.click(screen.binding.k as android.view.View)
        AppRun.waitFor { screen.isFinishing }
        // Read from ListingCache rather than from the backend, so this checks the app's own copy
        // once the step has finished.
        assertEquals(UserStatus.ENABLED, ListingCache.findById(screen, painting)!!.status)
    }
}
