/*
 * Drives ReviewFlowActivity, the steps for rating a finished service, against a stub backend. The
 * seed gives the client's first service a past contract still waiting for its rating. Each test
 * opens the flow for that contract and waits for the rating step's stars. It clicks a star child
 * (index n is the n+1-th star) and then the lower bar's Next, settling after each click. Results
 * are checked in three ways: on the backend through AppRun.call, on the intents the flow starts
 * (tick modal, listing, claim), and on dialog texts. One test builds the activity with
 * Robolectric's controller so it can recreate it.
 */
package es.zalvivo.webel.domain.service.reviews.reviewFlow

import android.app.Activity
import android.view.View
import app.model.DisputeType
import es.zalvivo.webel.domain.service.cancellation.disputeReason.DisputeReasonActivity
import app.model.ActivityNavigator
import app.review.ui.ServiceRatingFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelRatingStars
import es.zalvivo.webel.domain.baseTick.BaseTickModal
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.domain.service.servicesViewer.ServicesViewerActivity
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

/** Rating a finished service: the client picks the stars, goes through the steps and sends the review. */
@RunWith(RobolectricTestRunner::class)
class ReviewFlowActivityTest {

    /**
     * The contract the seed adds; every intent and backend query in this class uses it.
     */
    private val contract = "co0000000000000000000001"

    /** The seed with a contract on the client's finished cleaning service, which nobody rated yet. */
    @Before
    fun start() {
        // The seed is edited before the backend starts: the first service gets recurrence 0 and
        // one contract whose rating status is 0.
        AppRun.startBackend { seed ->
            // The contract paid, past and to be rated (InvitationStatus PENDING), as the service viewer offers it.
            seed.getAsJsonArray("services")[0].asJsonObject.apply { addProperty("recurrence", 0) }.add("contracts", JsonParser.parseString(
                """[{"_id": "$contract", "status": 0, "end": {"date": "2024-05-09", "time": 720}, "rating": {"status": 0}}]"""))
        }
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * reviewFlowIntent only records the start; the intent is taken from the shadow's started
     * activities and opened.
     */
    private fun open(): ReviewFlowActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).reviewFlowIntent(contractId = contract)
        return AppRun.open(ReviewFlowActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * The lower bar holds Next; isButtonEnable tells whether a star is picked.
     */
    private fun ReviewFlowActivity.next() = binding.lowerBar as WebelLowerBar

    /** The rating step's stars, once shown and settled. */
    private fun ReviewFlowActivity.stars(): WebelRatingStars =
        AppRun.waitFor { serviceRating.binding?.ivProfImage as WebelRatingStars? }.also { AppRun.settle() }

    @Test
    fun ratingAFinishedServiceSendsTheReview() {
        val flow = open()
        val stars = flow.stars()
        // No star picked yet, so Next is disabled.
        assertFalse(flow.next().isButtonEnable)

        // Child 3 is the fourth star, so the review sends a main rate of 4.
        AppRun.click(stars.getChildAt(3))
        assertTrue(flow.next().isButtonEnable)
        // Rating, detailed evaluation, public review, private comment: the last Next sends.
        repeat(4) {
            AppRun.click(flow.next().button)
            AppRun.settle()
        }

        // Polls until the backend's rating for the contract has rates; the test reads it only
        // after the last step has sent it.
        val sent = AppRun.waitFor {
            AppRun.call("GET", "rating/item?contractId=$contract", token = AppRun.token())["data"]?.asJsonObject?.takeIf { it.has("rates") }
        }
        assertEquals(4f, sent["rates"].asJsonObject["main"].asFloat)
        // The author is the signed-in client's id.
        assertEquals("5f0000000000000000000001", sent["author"].asString)
        // The contract's service gives the rating its category, service and professional: it is in their ratings.
        assertEquals("ca0000000000000000000002", sent["categoryId"].asString)
        // The professional's ratings list must include the new rating's id.
        val ratings = AppRun.call("GET", "rating?userId=5f0000000000000000000002", token = AppRun.token())["data"].asJsonObject["ratings"].asJsonArray
        assertTrue(ratings.any { it.asJsonObject["_id"].asString == sent["_id"].asString })
        // The service, opened again, shows its rating sent instead of offering the stars.
        ActivityNavigator(flow).servicesViewerIntent(serviceId = "se0000000000000000000001")
        val viewer = AppRun.open(ServicesViewerActivity::class.java, shadowOf(flow).nextStartedActivity)
        // The flow itself stays open, so the viewer is started from it and waited on until a shown
        // "See rating" text appears.
        AppRun.waitFor { viewer.window.decorView.textViews().firstOrNull { it.isShown && it.text.toString() == "See rating" } }
    }

    /**
     * Five stars and every step sent; the review's tick modal closes, and as Javier has a listing in
     * the service's category, the client is offered to hire him again.
     */
    private fun rateFiveStarsUntilTheHireAgainOffer(flow: ReviewFlowActivity) {
        // Child 4, the fifth star.
        AppRun.click(flow.stars().getChildAt(4))
        repeat(4) {
            AppRun.click(flow.next().button)
            AppRun.settle()
        }
        // Drains the intents started for a result until the tick modal's; waitFor retries while
        // none matches.
        val tick = AppRun.waitFor { generateSequence { shadowOf(flow).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == BaseTickModal::class.java.name } }
        // Feeding RESULT_OK back closes the modal, and the flow then shows the hire-again dialog.
        shadowOf(flow).receiveResult(tick.intent, Activity.RESULT_OK, null)
        AppRun.waitFor { latestDialogTexts().contains("Would you like to hire Javier Ruiz again?") }
    }

    @Test
    fun fiveStarsOfferToHireTheProfessionalAgainAndHireAgainOpensHisListing() {
        val flow = open()
        rateFiveStarsUntilTheHireAgainOffer(flow)
        AppRun.tapInDialog("Hire again")
        // Drains started intents until the listing viewer's; its extras carry the professional and
        // category ids.
        val listing = generateSequence { shadowOf(flow).nextStartedActivity }.first { it.component?.className == ListingViewerActivity::class.java.name }
        assertEquals("5f0000000000000000000002", listing.getStringExtra("professionalId"))
        assertEquals("ca0000000000000000000002", listing.getStringExtra("categoryId"))
        // Opening the listing also finishes the flow.
        assertTrue(flow.isFinishing)
    }

    @Test
    fun theHireAgainOfferOutlivesTheScreenTurningAndStillOpensHisListing() {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).reviewFlowIntent(contractId = contract)
        // Built with Robolectric's controller instead of AppRun.open so recreate() can be called;
        // screen.get() returns the new instance afterwards.
        val screen = Robolectric.buildActivity(ReviewFlowActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        rateFiveStarsUntilTheHireAgainOffer(screen.get())

        // The device turns: Android recreates the screen and the dialog on it.
        screen.recreate()
        // After recreation the dialog must show again, and its button must still reach the listing
        // from the new activity.
        AppRun.waitFor { latestDialogTexts().contains("Would you like to hire Javier Ruiz again?") }
        AppRun.tapInDialog("Hire again")
        val listing = generateSequence { shadowOf(screen.get()).nextStartedActivity }.first { it.component?.className == ListingViewerActivity::class.java.name }
        assertEquals("5f0000000000000000000002", listing.getStringExtra("professionalId"))
    }

    @Test
    fun theDetailedEvaluationNamesEachAspectTheClientRatesBesideItsStars() {
        val flow = open()
        val stars = flow.stars()
        // Four stars and one Next reach the detailed evaluation.
        AppRun.click(stars.getChildAt(3))
        AppRun.click(flow.next().button)
        AppRun.settle()

        // Each row a user sees names its aspect beside its stars; the client rates these four.
        val rows = AppRun.waitFor { flow.detailedEvaluation.binding }.run {
            // All eight aspect rows the binding holds; the filter keeps only the shown ones, four
            // for this service.
            listOf(rsRatingPunctuality, rsRatingCommunication, rsRatingKindness, rsRatingMaterialUsed, rsRatingQualityPrice, rsRatingProfessionalism, rsRatingContractedTime, rsRatingWorkingComfort)
        }.filter { it.isShown }
        // Each row's name is read from its parent's shown text views, so hidden labels are left
        // out.
        val names = rows.map { row -> (row.parent as View).textViews().filter { it.isShown }.map { it.text.toString() } }
        assertEquals(listOf(listOf("Punctuality"), listOf("Kindness"), listOf("Quality"), listOf("Professionalism")), names)
    }

    @Test
    fun tappingThePickedStarAgainClearsTheRatingAndNextIsDisabledAgain() {
        val flow = open()
        val stars = flow.stars()

        AppRun.click(stars.getChildAt(2))
        assertTrue(flow.next().isButtonEnable)
        // Clicking the picked star again resets the rate to 0.
        AppRun.click(stars.getChildAt(2))
        assertEquals(0, stars.rate)
        assertFalse(flow.next().isButtonEnable)
    }

    @Test
    fun aLowRatingOffersTheClaimAndItsButtonOpensTheClaimOfTheContract() {
        val flow = open()
        val stars = flow.stars()
        val claim = flow.serviceRating.binding!!
        // The claim is offered for three stars or fewer.
        AppRun.click(stars.getChildAt(3))
        // Four stars: the claim stays hidden.
        assertFalse((claim.clClaim as View).isShown)

        // Child 1 is two stars, so the claim shows.
        AppRun.click(stars.getChildAt(1))
        assertTrue((claim.clClaim as View).isShown)
        // In this binding wbtnRepeat is the claim's button.
        AppRun.click(claim.wbtnRepeat as View)

        val opened = AppRun.waitFor { shadowOf(flow).nextStartedActivity }
        assertEquals(DisputeReasonActivity::class.java.name, opened.component!!.className)
        // The claim screen is told which style of dispute to open through the "style" extra.
        assertEquals(DisputeType.CLAIM, opened.getSerializableExtra("style"))
        assertEquals(contract, opened.getStringExtra("contractId"))
        assertEquals("se0000000000000000000001", opened.getStringExtra("serviceId"))
    }

    @Test
    fun aContractTheClientAlreadyClaimedOffersNoClaim() {
        // The claim is made through the backend before the flow opens, so the flow hides the claim
        // even at two stars.
        AppRun.call("PUT", "service/se0000000000000000000001/claim/$contract", JsonObject().apply { addProperty("reason", "No vino") }, AppRun.token())
        val flow = open()
        val stars = flow.stars()

        AppRun.click(stars.getChildAt(1))
        assertFalse((flow.serviceRating.binding!!.clClaim as View).isShown)
    }
}
