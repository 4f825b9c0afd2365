/*
 * Drives RatingViewerActivity under Robolectric against the stub backend. Each test signs in,
 * builds the viewer intent with ActivityNavigator, and takes the recorded intent from the
 * application's shadow. It then opens that intent with AppRun. The presenter's card views fill in
 * asynchronously, so each test waits on a known text before it reads the cards' text views. The
 * first test reads a rating from the seed; the second posts a new rating and opens it by the id
 * the backend returns.
 */
package es.zalvivo.webel.domain.service.reviews.ratingViewer

import android.widget.TextView
import app.model.ActivityNavigator
import app.ui2.RatingInfoView
import app.ui2.RatingPrivateCommentView
import app.ui2.RatingPublicReviewView
import com.google.gson.Gson
import com.google.gson.JsonParser
import es.zalvivo.webel.models.internal.reviews.Comment
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import app.ui2.RatingDetailsView as MainRateCard

/** A rating opened by its id, as the rating links of the profile, booking and payment screens open it. */
@RunWith(RobolectricTestRunner::class)
class RatingViewerActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
    }

    /**
     * Pairs with start, so each test runs against a backend started for that test alone.
     */
    @After
    fun stop() = StubBackend.stop()

    @Test
    fun aRatingOpenedByItsIdShowsItsStarsTextAndReviewer() {
        AppRun.signIn("pro@example.com")
        val app = RuntimeEnvironment.getApplication()
        // ratingViewerIntent only records a start on the application; the next line takes that
        // intent off the shadow and opens the activity from it.
        ActivityNavigator(app).ratingViewerIntent(ratingId = "ra0000000000000000000001")
        val viewer = AppRun.open(RatingViewerActivity::class.java, shadowOf(app).nextStartedActivity)

        // The cards show placeholders until the rating arrives.
        AppRun.waitFor {
            // Polls until a public-review card carries the seeded rating's text, which shows the
            // rating has loaded; the assertions below read the cards at that point.
            viewer.presenter.cardViews.filterIsInstance<RatingPublicReviewView>().any { card -> card.textViews().any { it.text.toString() == "Muy puntual." } }
        }
        // single() fails if the details card is missing or appears twice, so it also checks there
        // is exactly one.
        val main = viewer.presenter.cardViews.filterIsInstance<MainRateCard>().single()
        assertTrue(main.textViews().any { it.text.toString() == "5" })
        // All cards' texts in one list, passed as the assertion message so a failure shows what
        // the screen held instead of the reviewer's name.
        val texts = viewer.presenter.cardViews.flatMap { it.textViews() }.map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.contains("Lucía") })
        // A rating with no private comment shows no card for it.
        assertTrue(viewer.presenter.cardViews.none { it is RatingPrivateCommentView })
    }

    @Test
    fun aRatingTheClientSentShowsItsStarsAndComments() {
        AppRun.signIn()
        // The review of the finished service's contract as the review flow sends it (its status by name).
        val review = ExistRatingData().apply {
            contractId = "co0000000000000000000002"
            rates.main = 4f
            comment = Comment().apply { public = "Todo perfecto."; private = "Llegó puntual." }
        }
        // The review goes through Gson into a JsonObject so AppRun.call can post it with the
        // client's token; data._id in the answer is the new rating's id.
        val ratingId = AppRun.call("POST", "rating", JsonParser.parseString(Gson().toJson(review)).asJsonObject, AppRun.token())["data"].asJsonObject["_id"].asString
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).ratingViewerIntent(ratingId = ratingId)
        val viewer = AppRun.open(RatingViewerActivity::class.java, shadowOf(app).nextStartedActivity)

        // waitFor retries until the block returns non-null; takeIf returns the texts only once the
        // private comment is among them.
        val texts = AppRun.waitFor { viewer.presenter.cardViews.flatMap { it.textViews() }.map { it.text.toString() }.takeIf { "Llegó puntual." in it } }
        assertTrue(texts.toString(), "Todo perfecto." in texts && "4" in texts)
        // The header's chip shows the stars given.
        assertEquals("4.0", viewer.presenter.cardViews.filterIsInstance<RatingInfoView>().single().findViewById<TextView>(R.id.txtRate)!!.text.toString())
    }
}
