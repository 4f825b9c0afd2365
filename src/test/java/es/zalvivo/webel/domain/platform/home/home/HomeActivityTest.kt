package es.zalvivo.webel.domain.platform.home.home

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import app.webel.util.ProfileRepository
import kotlinx.coroutines.runBlocking
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.BadgesSingleton
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** Home after sign-in: every tab of the user's mode opens its fragment, which loads its data. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Home as the splash opens it (its navigator's homeIntent), in the given mode, once the
     * splash has loaded what it loads before (the professional's listings).
     */
    private fun home(source: User.RegisterSource?): HomeActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        runBlocking { ProfileRepository.loadProfessionalSchedule(splash, true) }
        val intent = ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent(source)!!
        splash.finish()
        return AppRun.open(HomeActivity::class.java, intent)
    }

    private fun walkTabs(home: HomeActivity, tabs: List<Pair<Int, String>>) {
        for ((id, fragment) in tabs) {
            home.binding.navigation.selectedItemId = id
            AppRun.waitFor { home.currentFragment()?.takeIf { it.javaClass.simpleName == fragment && it.isResumed } }
            AppRun.runDue()
            Thread.sleep(300)
            AppRun.runDue()
            assertEquals(id, home.binding.navigation.selectedItemId)
        }
    }

    @Test
    fun aClientSwitchesEveryTab() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        walkTabs(home, listOf(
            R.id.favoritesClientFragment to "FavoritesFragment",
            R.id.serviceClientFragment to "ServiceClientFragment",
            R.id.messagingFragment to "MessagingFragment",
            R.id.profileClientFragment to "ProfileClientFragment",
            R.id.searchClientFragment to "SearchClientFragment",
        ))
    }

    @Test
    fun aProfessionalSwitchesEveryTab() {
        AppRun.signIn("pro@example.com")
        val home = home(User.RegisterSource.Professional)
        walkTabs(home, listOf(
            R.id.requestProfessionalFragment to "RequestProfessionalFragment",
            R.id.messageProfessionalFragment to "MessageFragment",
            R.id.alertProfessionalFragment to "AlertFragment",
            R.id.profileProfessionalFragment to "ProfileProfessionalFragment",
            R.id.calendarProfessionalFragment to "CalendarProfessionalFragment",
        ))
    }

    @Test
    fun aProfessionalsAlertsTabListsTheAlerts() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        AppRun.click(home.findViewById<View>(R.id.alertProfessionalFragment)!!)
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvAlerts) }
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text.startsWith("Nueva solicitud de Lucía") } }
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun backFromAnotherTabReturnsToTheModesHomeTab() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        home.binding.navigation.selectedItemId = R.id.profileClientFragment
        AppRun.runDue()
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.runDue()
        assertEquals(R.id.searchClientFragment, home.binding.navigation.selectedItemId)
        assertFalse(home.isFinishing)
    }

    @Test
    fun onlyTheTabsTheBadgesMarkShowADot() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        // The badges as the backend answers them (user/badges), read as loadBadges reads them.
        BadgesSingleton.badges.hydrateBadges(JsonParser.parseString(
            """{"client": {"identifier": "CLIENT", "marked": true, "children": [
                {"identifier": "MESSAGING", "marked": true}, {"identifier": "SERVICES", "marked": false}]}}"""
        ).asJsonObject)
        home.updateBadges()
        assertTrue(home.binding.navigation.getBadge(R.id.messagingFragment)!!.isVisible)
        assertFalse(home.binding.navigation.getBadge(R.id.serviceClientFragment)!!.isVisible)
        assertFalse(home.binding.navigation.getBadge(R.id.searchClientFragment)!!.isVisible)
    }

    @Test
    fun aClientsFavouritesTabListsTheFolders() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        AppRun.click(home.findViewById<View>(R.id.favoritesClientFragment)!!)
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvFavorites) }
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text == "Limpieza del hogar" } }
        assertTrue(row.height > 0)
    }
}
