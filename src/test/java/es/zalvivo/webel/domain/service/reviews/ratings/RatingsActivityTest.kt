/*
 * Opens RatingsActivity through ActivityNavigator's ratingsIntent, by user id or by listing id,
 * and reads the WebelRating view inside it. Rows come back from the list adapter's items as
 * RatingItemData. The average comes from the view's summary. Both are read after waiting for the
 * asynchronous load. A started backend and a signed-in client are set up before each test.
 */
package es.zalvivo.webel.domain.service.reviews.ratings

import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.models.internal.reviews.RatingItemData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The reviews a professional received, as a profile or a listing opens them. */
@RunWith(RobolectricTestRunner::class)
class RatingsActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * The navigate lambda runs on a navigator for the application and decides which intent is
     * recorded; that intent is opened and the screen's ratings view is returned.
     */
    private fun open(navigate: ActivityNavigator.() -> Unit): WebelRating {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).navigate()
        val screen = AppRun.open(RatingsActivity::class.java, shadowOf(app).nextStartedActivity)
        return screen.findViewById(R.id.wvRatings)!!
    }

    /**
     * Casts every adapter item, so an item of any other type fails the test here.
     */
    private fun WebelRating.shown(): List<RatingItemData> = binding.ratingsList.getAdapter().items.map { it as RatingItemData }

    @Test
    fun aProfessionalsReviewsShowWithTheirAverage() {
        val rating = open { ratingsIntent(userId = "5f0000000000000000000002") }
        // Returns once the list is non-empty; the rows are not read while the load is in flight.
        val rows = AppRun.waitFor { rating.shown().takeIf { it.isNotEmpty() } }

        assertEquals(listOf("Muy puntual."), rows.map { it.text })
        assertEquals(5f, rows[0].rate)
        assertEquals("Lucía Martín", rows[0].reviewer.name.name)
        assertEquals(5f, rating.summary!!.final)
        // The row is laid out on the screen (the list had no layout manager, so it laid out none).
        AppRun.waitFor { rating.binding.ratingsList.textViews().firstOrNull { it.text == "Muy puntual." } }
    }

    @Test
    fun aListingShowsTheReviewsOfItsProfessionalOnly() {
        val rating = open { ratingsIntent(listingId = "li0000000000000000000002") }
        // The listing's reviews are its professional's, and one row is expected.
        assertEquals(1, AppRun.waitFor { rating.shown().size.takeIf { it > 0 } })

        val nobody = open { ratingsIntent(userId = "5f0000000000000000000001") }
        // This user has no reviews, so the rows stay empty even after loading; waiting on the
        // summary shows that the load finished.
        AppRun.waitFor { nobody.summary }
        assertEquals(emptyList<RatingItemData>(), nobody.shown())
    }
}
