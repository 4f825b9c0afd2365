/*
 * Covers the services step of the plumbing listing, whose form shows services with price and
 * duration fields, some of them grouped under a toggle. Each test opens the step from the
 * listing's summary and waits for the form views to appear in mainFormManager's container. It then
 * prices services or leaves them empty, presses next, and checks the listing's form as the backend
 * stores it. Two tests first empty the listing's main responses with a PUT so they start with
 * nothing priced. The file-level helpers price and children serve every test.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.serviceListing

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TimePicker
import app.pricing.PriceDurationWritableView
import app.questionform.ToggleQuestionView
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import org.robolectric.shadows.ShadowDialog
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The services step of a listing whose category prices by a table of services, opened from the listing's summary. */
@RunWith(RobolectricTestRunner::class)
class ServiceListingActivityTest {
    private val plumbing = "li0000000000000000000002"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * The listing as the backend holds it, compared before and after the step.
     */
    private fun stored() = AppRun.call("GET", "listing/my/$plumbing", token = AppRun.token())["data"].asJsonObject

    @Test
    fun continuingWithoutAnyServiceIsRefused() {
        // The seed's plumbing listing prices services; this one starts with none.
        AppRun.call("PUT", "listing/$plumbing/main", com.google.gson.JsonObject().apply { add("responses", com.google.gson.JsonArray()) }, AppRun.token())
        // The snapshot is taken after the reset, so the final equality shows that the refused step
        // wrote nothing.
        val before = stored()
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(plumbing) }
        AppRun.click(summary.binding.clMain)
        val screen: ServiceListingActivity = AppRun.nextScreen(summary)

        AppRun.click(screen.binding.wlbNext)
        val refusal = screen.getString(R.string.must_provide_one_service)
        // The refusal appears as text somewhere on the screen, and waitFor retries until it shows.
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == refusal } }
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertTrue(!screen.isFinishing)
        assertEquals(before, stored())
    }

    @Test
    fun aPricedServiceAndTheAnswersGivenAreKeptInTheListingsForm() {
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(plumbing) }
        AppRun.click(summary.binding.clMain)
        val screen: ServiceListingActivity = AppRun.nextScreen(summary)
        // firstOrNull keeps waitFor retrying until the form has put its first service price view
        // into the container.
        val service = AppRun.waitFor { screen.binding.mainForm.mainFormManager.container.children().filterIsInstance<PriceDurationWritableView>().firstOrNull() }
        // 45 euros for one hour, checked below as 4500 cents and 60 minutes.
        service.price("45")
        AppRun.click(screen.binding.wlbNext)

        val info: InfoListingActivity = AppRun.nextScreen(screen)
        // The required questions answered: emergencies and invoice yes, experience and guarantee their last choice.
        // The questions come onto the screen one by one from a background thread: wait for the last one's choice.
        val choices = AppRun.waitFor { info.window.decorView.textViews().filterIsInstance<CompoundButton>().takeIf { c -> c.any { it.text.toString() == "1 año" } } }
        // Clicks every choice with one of these labels. performClick is enough here because this
        // test checks storage, not touch handling.
        choices.filter { it.text.toString() in listOf("Sí", "Más de 5 años", "1 año") }.forEach { it.performClick() }
        AppRun.click(info.binding.wlbNext as View)
        // Waits until the stored form holds info, which appears only once the info step has been
        // saved.
        val form = AppRun.waitFor { stored().getAsJsonObject("form")?.takeIf { it.has("info") } }
        // main stores price in cents and duration in minutes, so 45 euros for one hour gives 4500
        // to 60.
        assertEquals(4500 to 60, form["main"].asJsonArray[0].asJsonObject.let { it["price"].asInt to it["duration"].asInt })
        val emergencies = form["info"].asJsonArray.map { it.asJsonObject }.single { it["questionId"].asString == "ia0000000000000000000311" }
        // formTree holds two ids and ends with the answer's own questionId.
        assertEquals(listOf("ig0000000000000000000310", "ia0000000000000000000311"), emergencies["formTree"].asJsonArray.map { it.asString })
    }

    @Test
    fun theServicesPricedInAGroupAreKeptWhenTheStepIsSaved() {
        // The seed's plumbing listing prices both services of the "Grifos" group and the one outside it.
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(plumbing) }
        AppRun.click(summary.binding.clMain)
        val screen: ServiceListingActivity = AppRun.nextScreen(summary)
        val group = AppRun.waitFor { screen.binding.mainForm.mainFormManager.container.children().filterIsInstance<ToggleQuestionView>().firstOrNull() }
        // Waits until the group is collapsed or, if it is expanded, has both of its price
        // questions, so next is pressed only after the group has settled.
        AppRun.waitFor { group.takeIf { !it.isExpanded || it.mainFormManager.priceDurationQuestions.size == 2 } }
        AppRun.waitFor { screen.binding.mainForm.mainFormManager.container.children().filterIsInstance<PriceDurationWritableView>().firstOrNull() }
        AppRun.click(screen.binding.wlbNext)

        AppRun.nextScreen<InfoListingActivity>(screen)
        // Sorted because the stored order need not match the screen's. All three services must
        // survive, the two in the group and the one outside it.
        val main = stored().getAsJsonObject("form")["main"].asJsonArray.map { it.asJsonObject["questionId"].asString }
        assertEquals(listOf("mq0000000000000000000311", "mq0000000000000000000312", "mq0000000000000000000320"), main.sorted())
    }

    @Test
    fun aServiceOfAGroupWithNothingPricedYetCanBePricedAndIsKept() {
        // The plumbing listing starts with no service priced, so nothing in "Grifos" is priced.
        AppRun.call("PUT", "listing/$plumbing/main", com.google.gson.JsonObject().apply { add("responses", com.google.gson.JsonArray()) }, AppRun.token())
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(plumbing) }
        AppRun.click(summary.binding.clMain)
        val screen: ServiceListingActivity = AppRun.nextScreen(summary)
        val group = AppRun.waitFor { screen.binding.mainForm.mainFormManager.container.children().filterIsInstance<ToggleQuestionView>().firstOrNull() }
        // Clicking clItem opens the group so that its services appear in llChild.
        AppRun.click(group.binding.clItem)
        // children lists only direct children, so the group's own llChild is searched for the
        // service titled Cambiar un grifo.
        val tap = AppRun.waitFor { group.binding.llChild.children().filterIsInstance<PriceDurationWritableView>().firstOrNull { it.question.title == "Cambiar un grifo" } }
        tap.price("35")
        AppRun.click(screen.binding.wlbNext)

        AppRun.nextScreen<InfoListingActivity>(screen)
        val main = stored().getAsJsonObject("form")["main"].asJsonArray.map { it.asJsonObject }
        // Only the service just priced is stored: 35 euros for one hour gives 3500 cents and 60
        // minutes.
        assertEquals(listOf(Triple("mq0000000000000000000311", 3500, 60)), main.map { Triple(it["questionId"].asString, it["price"].asInt, it["duration"].asInt) })
    }
}

/** Types the price and picks an hour as the duration on the picker the duration field opens. */
private fun PriceDurationWritableView.price(euros: String) {
    // Focus comes before typing, as in the other price helpers.
    binding.wetPrice.apply { requestFocus(); setText(euros) }
    // Clicking the duration field opens the latest dialog, which holds a TimePicker.
    AppRun.click(binding.wetDuration)
    val picker = ShadowDialog.getLatestDialog()
    // Hour 1 gives the 60-minute duration that the tests read back.
    picker.findViewById<TimePicker>(R.id.timePicker)!!.hour = 1
    // Pressing confirmButton applies the picked time to the duration.
    AppRun.click(picker.findViewById<View>(R.id.confirmButton)!!)
}

/**
 * Direct children only, in index order. Nested views are not included.
 */
private fun android.view.ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
