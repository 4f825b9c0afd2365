/*
 * Drives the listing-level screen under Robolectric against a stub backend. Before each test the
 * backend is started, a professional is signed in and the app is online with listings loaded.
 * Tests reach the screen either as the app does, by tapping the level card on the listing details
 * and opening the intent the details started, or by navigating to it with a listing id. The level
 * arrives asynchronously, so each test waits for the presenter's cards to include the level detail
 * card before it reads the rendered texts. The dialog tests open the level info through its card
 * and then read the latest dialog's texts.
 */
package es.zalvivo.webel.domain.professionals.listing.listingLevel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.model.LoyaltyTier
import app.ui2.ListingLevelView
import app.ui2.ListingLevelView2
import app.ui2.LevelInfoView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.listingDetails.ListingDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional opens the level of a listing from the listing's details. */
@RunWith(RobolectricTestRunner::class)
class ListingLevelActivityTest {
    /**
     * Listing id that the stub backend serves as the cleaning listing; the tests expect it at the
     * Bronze range.
     */
    private val cleaning = "li0000000000000000000001"
    /**
     * The four challenge names the screen shows as rows; filtering all rendered texts through this
     * set keeps only those rows, in screen order.
     */
    private val challenges = setOf("Accepted request", "Repetition", "Delivered services", "Rating average")

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    /**
     * Each test starts the backend in start() and stops it here, so the two calls pair up per
     * test.
     */
    @After
    fun stop() = StubBackend.stop()

    /** The level card under this view that opens the level (the details are a list of cards; their loading placeholders open nothing). */
    private fun View.levelCard(): ListingLevelView? = if (this is ListingLevelView && onLevelClick != null) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).levelCard() } }

    @Test
    fun theLevelTappedOnTheDetailsOpensWithTheListingsLevel() {
        // The details screen opens for the cleaning listing, and waitFor retries until a level
        // card with a click handler exists, because the loading placeholders have none.
        val details = AppRun.navigate(ListingDetailsActivity::class.java) { it.listingDetailsIntent(cleaning) }
        AppRun.click(AppRun.waitFor { details.window.decorView.levelCard() })

        // The click only records the started intent, so the test opens that intent by hand; the
        // level screen then gets the same extras the details passed.
        val screen = AppRun.open(ListingLevelActivity::class.java, shadowOf(details).nextStartedActivity)
        // The level's detail card is built once the level has come back.
        AppRun.waitFor { screen.presenter.cardViews.any { it is ListingLevelView2 } }
        // The presenter's model is checked as well as the texts: the stub gives the cleaning
        // listing the Bronze range.
        assertEquals(LoyaltyTier.BRONZE, screen.presenter.model.level.range)
        // Its name in the title, and its challenges as rows, the unfinished first.
        val texts = AppRun.waitFor { screen.window.decorView.textViews().map { it.text.toString() }.takeIf { "Rating average" in it } }
        // The title is "Level" followed by the category name; on failure, the message lists every
        // rendered text.
        assertTrue(texts.toString(), "Level Limpieza del hogar" in texts)
        // Comparing with an ordered list checks two things: each challenge row appears exactly
        // once, and the rows come in this order.
        assertEquals(listOf("Accepted request", "Repetition", "Delivered services", "Rating average"), texts.filter { it in challenges })
    }

    @Test
    fun aNewListingsLevelIsTitledWithItsCategoryAtTheFirstLevelWithNoChallengeDone() {
        // A fresh painting listing is created through the backend with the signed-in
        // professional's token, and its id is taken from data._id in the response.
        val painting = AppRun.call("POST", "listing/ca0000000000000000000004", com.google.gson.JsonObject(), AppRun.token())["data"].asJsonObject["_id"].asString
        val screen = AppRun.navigate(ListingLevelActivity::class.java) { it.listingLevelIntent(painting) }
        AppRun.waitFor { screen.presenter.cardViews.any { it is ListingLevelView2 } }
        val texts = AppRun.waitFor { screen.window.decorView.textViews().map { it.text.toString() }.takeIf { "Rating average" in it } }
        assertTrue(texts.toString(), "Level Pintura" in texts)
        // The first level's fee (the seed's table), and its four challenges, none done.
        assertTrue(texts.toString(), "Management fee of only 15%" in texts)
        // "0/4" reads as challenges done over total: none of the new listing's four.
        assertTrue(texts.toString(), "0/4" in texts)
    }

    @Test
    fun theLevelOfAListingTheBackendDoesNotKnowShowsTheErrorInstead() {
        // The stub backend has no listing for this id, so an error dialog must show and the level
        // detail card must never be built.
        val screen = AppRun.navigate(ListingLevelActivity::class.java) { it.listingLevelIntent("li0000000000000000000404") }
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }
        assertTrue(screen.presenter.cardViews.none { it is ListingLevelView2 })
    }

    @Test
    fun theLevelInfoOutlivesTheScreenTurning() {
        // The activity is built with Robolectric's controller instead of AppRun.navigate so that
        // recreate() can be called on it later; the listingId extra is set directly.
        val screen = Robolectric.buildActivity(ListingLevelActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ListingLevelActivity::class.java).putExtra("listingId", cleaning)).setup()
        AppRun.waitFor { screen.get().presenter.cardViews.any { it is ListingLevelView2 } }
        // cvLevel inside the info card is the tap target that opens the level info dialog.
        AppRun.click(screen.get().presenter.cardViews.first { it is LevelInfoView }.findViewById<View>(R.id.cvLevel)!!)
        val shown = AppRun.waitFor { latestDialogTexts().takeIf { it.contains("Understood") } }

        // The device turns: Android recreates the screen and the level's info on it.
        screen.recreate()
        val turned = AppRun.waitFor { latestDialogTexts().takeIf { it.contains("Understood") } }
        // The listing's level, Bronze: its range and its fee, as before the turn.
        assertTrue(turned.toString(), "Range: Bronze" in turned && "Medium" in turned)
        // Equal text lists before and after recreation show the dialog came back with the same
        // content.
        assertEquals(shown, turned)
    }

    @Test
    fun understoodClosesTheLevelInfo() {
        val screen = AppRun.navigate(ListingLevelActivity::class.java) { it.listingLevelIntent(cleaning) }
        AppRun.waitFor { screen.presenter.cardViews.any { it is ListingLevelView2 } }
        AppRun.click(screen.presenter.cardViews.first { it is LevelInfoView }.findViewById<View>(R.id.cvLevel)!!)
        AppRun.waitFor { latestDialogTexts().contains("Understood") }

        AppRun.tapInDialog("Understood")
        // The test passes once no fragment holds the info dialog's tag, meaning the dialog has
        // been dismissed.
        AppRun.waitFor { screen.supportFragmentManager.findFragmentByTag("listingLevelInfoModalDialog") == null }
    }
}
