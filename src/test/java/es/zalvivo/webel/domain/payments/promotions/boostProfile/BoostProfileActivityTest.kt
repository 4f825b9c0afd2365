/*
 * Robolectric tests of the professional boost screen and the reminder modal that leads to it.
 * Setup starts the backend, signs the professional in, records the registration source as
 * professional and loads the professional's listings. The share test opens the screen with the
 * intent ActivityNavigator builds and taps the second share row. It expects two chooser intents,
 * one carrying the code and one carrying a short link. Decoding that link through the backend must
 * give the listing's deep link. The reminder test enables the first reminder, opens the modal and
 * follows its share button to the boost screen.
 */
package es.zalvivo.webel.domain.payments.promotions.boostProfile

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.promotions.boostProfileReminder.BoostProfileReminderModal
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional's boost screen: sharing a listing with the referral code, and the reminder that leads there. */
@RunWith(RobolectricTestRunner::class)
class BoostProfileActivityTest {

    /**
     * Used for the preferences and string resources below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        // Stored in the app preferences before any screen opens, so screens see a professional's
        // registration source.
        AppPreferences.setRegisterSource(app, User.RegisterSource.Professional)
        // The professional's listings, as the app loads them into its cache.
        AppRun.onlineWithListings()
    }

    @After fun tearDown() = StubBackend.stop()

    @Test fun shareListingSendsItsLink() {
        // Only create() is run, because the splash is used just as a context for the navigator to
        // start the intent from.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        ActivityNavigator(splash).boostProfileIntent()
        val screen = AppRun.open(BoostProfileActivity::class.java, shadowOf(splash).nextStartedActivity)
        // The share button inside the second share row, wsrShare2.
        AppRun.click(screen.findViewById<View>(R.id.wsrShare2)!!.findViewById<View>(R.id.wbtnShare)!!)
        // The share component sends the code itself, and the screen sends the listing's link.
        val texts = listOf(AppRun.waitFor { shadowOf(screen).nextStartedActivity }, AppRun.waitFor { shadowOf(screen).nextStartedActivity })
            .map { assertEquals(Intent.ACTION_CHOOSER, it.action); it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!! }
        // Passing texts.toString() as the message shows both shared texts when this fails.
        assertTrue(texts.toString(), "00000002" in texts)
        // The other chooser's text, the one that is not the code, holds the link.
        val text = texts.first { it != "00000002" }
        // The listing's short link, which stands for the listing's deep link.
        val link = Regex("http://127\\.0\\.0\\.1:8787/s/\\w+").find(text)!!.value
        // The link is URL-encoded because it is passed as a query parameter of the decode request.
        val long = AppRun.call("GET", "share/decode?shortLink=" + java.net.URLEncoder.encode(link, "UTF-8"), token = AppRun.token())["data"].asJsonObject["longLink"].asString
        assertTrue(long, long.contains("lis=li0000000000000000000001"))
    }

    @Test fun reminderShareOpensTheBoostScreen() {
        val prefs = AppPreferences.getBoostProfileReminderModalPreferences(app)
        // Enables the first reminder so the modal shows it.
        prefs.reminder1 = true
        AppPreferences.setBoostProfileReminderModalPreferences(app, prefs)
        val modal = AppRun.open(BoostProfileReminderModal::class.java)
        assertEquals(app.getString(R.string.reminder_1_title), modal.binding.txtTitle.text.toString())
        // Opening the modal marks the reminder as shown in the preferences.
        assertTrue(AppPreferences.getBoostProfileReminderModalPreferences(app).reminder1Showed)
        AppRun.click(modal.binding.wbtnShareFriends)
        assertEquals(BoostProfileActivity::class.java.name, shadowOf(modal).nextStartedActivity.component!!.className)
        // The modal closes itself as it opens the boost screen.
        assertTrue(modal.isFinishing)
    }
}
