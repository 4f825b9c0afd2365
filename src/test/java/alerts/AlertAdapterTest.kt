package alerts

import android.view.View
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.webel.util.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import es.zalvivo.webel.models.User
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

/** The professional's alerts tab of the home lists the account's alerts as rows. */
@RunWith(RobolectricTestRunner::class)
class AlertAdapterTest {

    @Before fun setUp() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        // The professional's listings, as the app loads them into its cache: the alerts show once one is out of progress.
        runBlocking { ProfileRepository.loadProfessionalSchedule(RuntimeEnvironment.getApplication(), true) }
    }

    @After fun tearDown() = StubBackend.stop()

    @Test fun alertsTabListsTheAlerts() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // The professional's mode, as the app's mode switch stores it.
        AppPreferences.setRegisterSource(splash, User.RegisterSource.Professional)
        ActivityNavigator(splash).homeIntent()
        val home = AppRun.open(HomeActivity::class.java, shadowOf(splash).nextStartedActivity)
        AppRun.click(AppRun.waitFor { home.findViewById<View>(R.id.alertProfessionalFragment) })
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvAlerts) }
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text.startsWith("Nueva solicitud") } }
        assertEquals(View.VISIBLE, row.visibility)
    }
}
