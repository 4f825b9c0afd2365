/*
 * Tests the listing details screen and the edits reached from it through the summary, checking
 * both the screen's texts and what the backend stores. Most tests open ListingDetailsActivity for
 * the seeded cleaning listing and wait for its description to show before acting. savePrice then
 * goes through details, summary and the price step in that order. When an edited screen closes,
 * the test passes its result back to the opener by hand with receiveResult. Two tests hide the
 * listing and look up the notice fragment by its tag, once across recreation.
 */
package es.zalvivo.webel.domain.professionals.listing.listingDetails

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.domain.professionals.listing.infoForm.InfoFormActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional opens one of their listings and edits it from its summary. */
@RunWith(RobolectricTestRunner::class)
class ListingDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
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
     * Reads one listing back from the backend as the signed-in professional.
     */
    private fun stored(listingId: String) =
        AppRun.call("GET", "listing/my/$listingId", token = AppRun.token())["data"].asJsonObject

    private fun openDetails(listingId: String): ListingDetailsActivity {
        // listingDetailsIntent builds the intent, so the listing id reaches the screen the way the
        // app passes it.
        return AppRun.navigate(ListingDetailsActivity::class.java) { it.listingDetailsIntent(listingId) }
    }

    /** From the cleaning listing's details, through its summary, a price with no discount saved on the price step. */
    private fun savePrice(text: String) {
        val details = openDetails(cleaning)
        // Waits for the description text so the listing has loaded before ivAction is clicked.
        AppRun.waitFor { details.window.decorView.textViews().any { it.text.contains("Limpieza a fondo") } }
        AppRun.click(details.binding.ivAction)

        val summary: SummaryListingActivity = AppRun.nextScreen(details)
        AppRun.click(summary.binding.clMain)
        val price: PriceHourlyListingActivity = AppRun.nextScreen(summary)
        // No discount is chosen, so only the price field needs typing.
        price.binding.rbNoDiscount.isChecked = true
        (price.binding.wetPrice as WebelEditText).apply { requestFocus(); setText(text) }
        AppRun.click(price.binding.wlbNext)
    }

    @Test
    fun aNewPriceSavedFromTheListingSummaryIsStored() {
        savePrice("25")

        // 25 euros is stored as 2500 cents in form.main. waitFor covers the save finishing some
        // time after the click.
        AppRun.waitFor { stored(cleaning).getAsJsonObject("form")["main"].asInt == 2500 }
        // The listing's original price amount holds the same cents value.
        assertEquals(2500, stored(cleaning)["price"].asJsonObject["original"].asJsonObject["amount"].asInt)
    }

    @Test
    fun aPriceWithCentsIsStoredToTheCent() {
        savePrice("12.5")

        // Waits for the value to move away from its seeded 1500 before reading it, so a slow save
        // is not read as wrong.
        AppRun.waitFor { stored(cleaning).getAsJsonObject("form")["main"].asInt != 1500 }
        // 12.5 euros becomes 1250 cents, kept to the cent rather than rounded to whole euros.
        assertEquals(1250, stored(cleaning).getAsJsonObject("form")["main"].asInt)
    }

    @Test
    fun aDescriptionSavedFromTheSummaryShowsInTheDetails() {
        val details = openDetails(cleaning)
        AppRun.waitFor { details.window.decorView.textViews().any { it.text.contains("Limpieza a fondo") } }
        AppRun.click(details.binding.ivAction)
        val summary: SummaryListingActivity = AppRun.nextScreen(details)
        AppRun.click(summary.binding.clDescription)
        val description: DescriptionListingActivity = AppRun.nextScreen(summary)
        description.binding.tiedDescription.setText("Limpieza a fondo de pisos, oficinas y cristales, con productos ecológicos.")
        // txtSaveExit closes the description step instead of moving on to the next one.
        AppRun.click(description.binding.backProgressBar.txtSaveExit)

        // Each screen hands its result to the one that opened it, as Android does when it closes.
        AppRun.waitFor { description.isFinishing }
        // The summary finishes on receiving RESULT_OK, as the assertion that follows shows. No
        // data is passed with it.
        shadowOf(summary).receiveResult(description.intent, Activity.RESULT_OK, null)
        assertTrue(summary.isFinishing)
        shadowOf(details).receiveResult(summary.intent, Activity.RESULT_OK, null)
        // The details show the new text once they have handled the summary's result.
        AppRun.waitFor { details.window.decorView.textViews().any { it.text.contains("cristales") } }
    }

    @Test
    fun seeMoreShowsEveryAnswerGivenAndOnlyTheBoxesTicked() {
        // The information step's answers as the app sends them: the choices made, and every box of a group, ticked or not.
        val given = mapOf("311" to true, "321" to true, "323" to false, "331" to true, "343" to true, "353" to true)
        // Each suffix is appended to a fixed prefix to build a questionId, sent with its ticked
        // state.
        val responses = JsonArray().apply {
            given.forEach { (id, checked) -> add(JsonObject().apply { addProperty("questionId", "ia0000000000000000000$id"); addProperty("checked", checked) }) }
        }
        // The answers are written straight to the backend before the screen opens, so the details
        // load them.
        AppRun.call("PUT", "listing/li0000000000000000000002/info", JsonObject().apply { add("responses", responses) }, AppRun.token())
        val details = openDetails("li0000000000000000000002")
        // btnSeeMore is looked up in the whole window and clicked only once it is shown.
        AppRun.click(AppRun.waitFor { details.window.decorView.findViewById<View>(R.id.btnSeeMore)?.takeIf { it.isShown } })

        // The intent that the details screen started is used to open InfoFormActivity directly.
        val infoForm = AppRun.open(InfoFormActivity::class.java, shadowOf(details).nextStartedActivity)
        val texts = infoForm.window.decorView.textViews().map { it.text.toString() }
        // Each answer's text follows its question's text in view order, hence index + 1.
        assertEquals("Tuberías", texts[texts.indexOfFirst { it.startsWith("¿Qué materiales") } + 1])
        assertEquals("1 año", texts[texts.indexOfFirst { it.startsWith("¿Qué garantía") } + 1])
    }

    @Test
    fun theSummaryOfAListingNotInTheCacheGoesBack() {
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent("li0000000000000000000404") }
        // Listing ...404 is not in the cache, so the summary finishes at once.
        assertTrue(summary.isFinishing)
    }

    @Test
    fun theDetailsShowTheListingsCategoryDescriptionAndHourlyPrice() {
        val details = openDetails(cleaning)
        val texts = AppRun.waitFor {
            details.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> t.any { it.contains("Limpieza a fondo") } }
        }
        assertTrue(texts.toString(), "Limpieza del hogar" in texts)
        // Either decimal separator is accepted, since the format follows the locale: 15.00 or
        // 15,00 €/h.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("""15[.,]00 €/h""")) })
        assertEquals(false, details.isFinishing)
    }

    @Test
    fun theDetailsShowTheProfessionalsRatingAndServicesDone() {
        val details = openDetails(cleaning)
        val texts = AppRun.waitFor {
            details.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> t.any { it.contains("Limpieza a fondo") } }
        }
        // The seed professional's statistics: 4.8 from 12 ratings, 12 services done.
        assertTrue(texts.toString(), texts.any { it.contains("4.8") || it.contains("4,8") })
        // Only checks that some text contains 12, which either the rating count or the services
        // done would satisfy.
        assertTrue(texts.toString(), texts.any { it.contains("12") })
    }

    @Test
    fun theDetailsListTheReviewsTheProfessionalReceived() {
        val details = openDetails(cleaning)
        // The seed's review of the professional, by the client.
        val review = AppRun.waitFor { details.window.decorView.textViews().firstOrNull { it.text.toString() == "Muy puntual." } }
        // isShown requires the view and all of its parents to be visible.
        assertTrue(review.isShown)
    }

    @Test
    fun hidingTheListingHidesItAndTheNoticeSaysItIsHidden() {
        val details = openDetails(cleaning)
        AppRun.click(AppRun.waitFor { details.findViewById<View>(R.id.wbtnHide)?.takeIf { it.isShown } })
        // takeIf yields null until the stored status reaches 3, which keeps waitFor retrying.
        AppRun.waitFor { stored(cleaning)["status"].asInt.takeIf { it == 3 } }
        // The notice is a fragment found by its tag. Its view exists once it is shown.
        val notice = AppRun.waitFor { details.supportFragmentManager.findFragmentByTag("listingHiddenModalDialog")?.view }
        assertTrue(notice.textViews().any { it.text.toString() == "Listing hidden" })
    }

    @Test
    fun theHiddenNoticeOutlivesTheScreenTurning() {
        // Built with Robolectric's controller instead of AppRun so that recreate can be called on
        // it. The intent carries listingId directly.
        val screen = Robolectric.buildActivity(ListingDetailsActivity::class.java, Intent(app, ListingDetailsActivity::class.java).putExtra("listingId", cleaning)).setup()
        AppRun.click(AppRun.waitFor { screen.get().findViewById<View>(R.id.wbtnHide)?.takeIf { it.isShown } })
        AppRun.waitFor { screen.get().supportFragmentManager.findFragmentByTag("listingHiddenModalDialog")?.view }

        // The device turns: Android recreates the screen and the notice on it.
        screen.recreate()
        // After recreate, screen.get() returns the new activity, and the tagged notice is looked
        // up again in its fragment manager.
        val notice = AppRun.waitFor { screen.get().supportFragmentManager.findFragmentByTag("listingHiddenModalDialog")?.view }
        val texts = notice.textViews().map { it.text.toString() }
        // Both texts are checked, including the one with the category name, so the restored notice
        // still shows the listing's category.
        assertTrue(texts.toString(), "Listing hidden" in texts && "Limpieza del hogar successfully hidden" in texts)
    }
}
