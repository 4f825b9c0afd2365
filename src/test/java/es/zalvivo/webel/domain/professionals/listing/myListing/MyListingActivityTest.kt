package es.zalvivo.webel.domain.professionals.listing.myListing

import android.app.Activity
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional opens the list of their listings. */
@RunWith(RobolectricTestRunner::class)
class MyListingActivityTest {
    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(): MyListingActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(home).myListingIntent()
        return AppRun.open(MyListingActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun offlineTheScreenGoesBack() {
        val screen = open()
        AppRun.waitFor { screen.isFinishing }
        assertFalse(screen.listingModel.listings.any { !it.isHeader })
    }
}
