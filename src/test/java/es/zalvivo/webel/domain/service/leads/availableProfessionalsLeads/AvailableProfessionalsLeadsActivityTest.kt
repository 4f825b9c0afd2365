/*
 * Checks the screen that lists the professionals who applied to a client's request, against the
 * stub backend. Each test creates its request through the backend API with the signed-in client's
 * token. The named professionals then apply with their own tokens, and the screen is opened from
 * the intent ActivityNavigator starts on the application. Rows are read from the loading
 * recycler's adapter with its first item left out. A tap on a card is judged by the intent the
 * screen starts for a result.
 */
package es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads

import android.view.View
import app.model.ActivityNavigator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.user.ListingData
import androidx.core.view.children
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A client's request for professionals: the professionals who applied to it, as the client sees them. */
@RunWith(RobolectricTestRunner::class)
class AvailableProfessionalsLeadsActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /** A cleaning request of the client's, made as the request flow sends it, with [applicants] applied to it. */
    private fun request(vararg applicants: String, schedule: JsonArray? = null): String {
        // Category and address are always sent; the schedule only when one is given, so the
        // default makes a request with no schedule.
        val body = JsonObject().apply {
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
            schedule?.let { add("schedule", it) }
        }
        // The new request's id comes from data.requestId in the create call's reply.
        val id = AppRun.call("POST", "request", body, AppRun.token())["data"].asJsonObject["requestId"].asString
        // Each applicant applies with their own apiToken, so the application is theirs and not the
        // client's; with no applicants the loop does nothing.
        applicants.forEach { AppRun.call("PUT", "request/$id/leads/apply", JsonObject(), AppRun.tokensOf(it)["apiToken"].asString) }
        return id
    }

    private fun open(requestId: String): AvailableProfessionalsLeadsActivity {
        val app = RuntimeEnvironment.getApplication()
        // The navigator starts the intent on the application, so the screen is opened from the
        // app's next started activity rather than from a returned value.
        ActivityNavigator(app).availableProfessionalsLeadsIntent(requestId)
        return AppRun.open(AvailableProfessionalsLeadsActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    private fun AvailableProfessionalsLeadsActivity.rows(): List<ListingData> =
        (binding.rvProfessionals as es.zalvivo.webel.components.WebelLoadingRecyclerView<*>).getAdapter().items.drop(1).map { it as ListingData }

    @Test
    fun theProfessionalWhoAppliedIsListedAndTappingOpensTheirListing() {
        val screen = open(request("pro@example.com"))
        // Polls until at least one row has arrived from the backend.
        val rows = AppRun.waitFor { screen.rows().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("li0000000000000000000001"), rows.map { it.listingId })
        assertEquals("Javier Ruiz", rows[0].name.name)

        // A tap on his card, as a finger gives it (ListingCardHolder hands its listener the row's position).
        val list = (screen.binding.rvProfessionals as es.zalvivo.webel.components.WebelLoadingRecyclerView<*>).recycler
        // The card is picked among the recycler's laid-out children by a shown text view carrying
        // the name, so only a visible card is clicked.
        AppRun.click(AppRun.waitFor { list.children.firstOrNull { card -> card.textViews().any { it.isShown && it.text == "Javier Ruiz" } } })
        val viewer = shadowOf(screen).nextStartedActivityForResult!!.intent
        assertEquals("li0000000000000000000001", viewer.getStringExtra("listingId"))
    }

    /** A weekly request's days, each at its own hours, are searched from those hours in the listing opened from it. */
    @Test
    fun aWeeklyRequestOpensTheListingSearchingEachDayFromItsOwnHour() {
        // Each day lasts 120 minutes from its start, so day 0 at 540 runs to 660 and day 2 at 960
        // runs to 1080.
        fun day(day: Int, start: Int) = JsonObject().apply { addProperty("day", day); addProperty("startMinutes", start); addProperty("endMinutes", start + 120) }
        val screen = open(request("pro@example.com", schedule = JsonArray().apply { add(day(0, 540)); add(day(2, 960)) }))
        AppRun.waitFor { screen.rows().takeIf { it.isNotEmpty() } }

        val list = (screen.binding.rvProfessionals as es.zalvivo.webel.components.WebelLoadingRecyclerView<*>).recycler
        AppRun.click(AppRun.waitFor { list.children.firstOrNull { card -> card.textViews().any { it.isShown && it.text == "Javier Ruiz" } } })
        val filter = shadowOf(screen).nextStartedActivityForResult!!.intent.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        // Each day keeps its own start in schedule order, 540 then 960, rather than one start
        // shared by all days.
        assertEquals(listOf(540, 960), filter.data.map { it.startRangeSearched.startMinutes })
    }

    @Test
    fun aRequestNobodyAppliedToShowsTheEmptyView() {
        // No applicants are passed, so the request has no leads.
        val screen = open(request())
        // Until the answer is in, the list may still show (its placeholders) beside the empty view.
        AppRun.waitFor { screen.dataModel.request.listingData.isEmpty() && screen.binding.emptyRecyclerView.visibility == View.VISIBLE && screen.binding.rvProfessionals.visibility != View.VISIBLE }
        // Once empty, the list is fully gone rather than merely invisible.
        assertEquals(View.GONE, screen.binding.rvProfessionals.visibility)
    }

    @Test
    fun aRequestThatCannotBeSeenShowsTheError() {
        // An id the client has no request under, so loading it fails.
        val screen = open("rq0000000000000000000099")
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } != null)
        // The error dialog comes with no rows behind it.
        assertTrue(screen.rows().isEmpty())
    }
}
