package es.zalvivo.webel.domain.professionals.listing.creation.serviceListing

import android.app.Activity
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.creation.ellaTro.EllaTroActivity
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

    private fun stored() = AppRun.call("GET", "listing/my/$plumbing", token = AppRun.token())["data"].asJsonObject

    @Test
    fun continuingWithoutAnyServiceIsRefused() {
        val before = stored()
        val summary = AppRun.navigate(EllaTroActivity::class.java) { it.ellaTroIntent(plumbing) }
        AppRun.click(summary.binding.clMain)
        val screen: ServiceListingActivity = AppRun.nextScreen(summary)

        AppRun.click(screen.binding.wlbNext)
        val refusal = screen.getString(R.string.must_provide_one_service)
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == refusal } }
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertTrue(!screen.isFinishing)
        assertEquals(before, stored())
    }
}
