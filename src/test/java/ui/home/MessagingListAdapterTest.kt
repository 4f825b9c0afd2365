/*
 * Against a stub backend with a signed-in user, the test opens HomeActivity from the intent
 * ActivityNavigator builds for the CHAT destination. It selects the second tab and waits until the
 * messaging list shows a row whose text starts with a known alert. The backend starts and the
 * sign-in happens before each test, and the backend is stopped after it.
 */
package ui.home

import android.view.View
import app.model.ActivityNavigator
import app.model.HomeDestination
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The client's messages tab of the home: its alerts list shows the account's alerts as rows. */
@RunWith(RobolectricTestRunner::class)
class MessagingListAdapterTest {

    /**
     * The backend is started before signing in, and again for every test.
     */
    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    @Test fun alertsTabListsTheAlerts() {
        // The splash is only created, not started; it serves as the activity that launches the
        // home.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        ActivityNavigator(splash).homeIntent(destination = HomeDestination.CHAT)
        val home = AppRun.open(HomeActivity::class.java, shadowOf(splash).nextStartedActivity)
        // Looked up through AppRun.waitFor, as is the row below, rather than read once right after
        // opening.
        val tabs = AppRun.waitFor { home.findViewById<TabLayout>(R.id.tabLayout) }
        // Tabs are zero-based, so index 1 selects the second tab.
        tabs.getTabAt(1)!!.select()
        val list = home.findViewById<View>(R.id.rvMessaging)!!
        // The row is matched by the prefix of its text, so the rest of the alert's text may vary.
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text.startsWith("Tu reserva del jueves") } }
        assertEquals(View.VISIBLE, row.visibility)
    }
}
