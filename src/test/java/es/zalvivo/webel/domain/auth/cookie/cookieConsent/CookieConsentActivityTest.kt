/*
 * Opens CookieConsentActivity from the intent that ActivityNavigator gives with skipLaunch set,
 * and Robolectric starts the activity from that intent. Each test presses a button or back, then
 * reads the saved consent from AppPreferences along with the activity's result code. All three
 * switches start checked. A null consent after back shows that nothing was written.
 */
package es.zalvivo.webel.domain.auth.cookie.cookieConsent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.model.ActivityNavigator
import app.model.AppPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Choosing cookie consents on the screen the splash's "manage cookies" opens. */
@RunWith(RobolectricTestRunner::class)
class CookieConsentActivityTest {

    private fun open(): CookieConsentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, CookieConsentActivity::class.java))!!
        val activity = Robolectric.buildActivity(CookieConsentActivity::class.java, intent).setup().get()
        // Safe clicks count from the last one (none yet, time 0): the clock moves past their interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun confirmingSavesTheSwitchStates() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()
        assertTrue(activity.binding.wsConsent1.isChecked && activity.binding.wsConsent2.isChecked && activity.binding.wsConsent3.isChecked)

        // Only the second switch is turned off. The asserts show it clears both ad storage and ad
        // personalization signals, while analytics storage and ad user data stay on.
        activity.binding.wsConsent2.setSwitchChecked(false)
        // callOnClick runs the listener directly, and the idle after it runs whatever the click
        // left queued on the main looper.
        activity.binding.wbtnConfirm.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        val consent = AppPreferences.getConsent(app)!!
        assertTrue(consent.analyticsStorage)
        assertFalse(consent.adStorage)
        assertFalse(consent.adPersonalizationSignals)
        assertTrue(consent.adUserData)
        // RESULT_OK together with finishing hands the choice back to the screen that opened this
        // one.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectingAllSavesEveryConsentAsFalse() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()

        // Reject all saves every consent as false even though all three switches are still on.
        activity.binding.wbtnRejectAll.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        val consent = AppPreferences.getConsent(app)!!
        assertFalse(consent.analyticsStorage || consent.adStorage || consent.adPersonalizationSignals || consent.adUserData)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun goingBackSavesNothing() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()

        // Back goes through the dispatcher, so any back callback the activity registered runs just
        // as it would for a real press.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // getConsent gives null when nothing was ever saved, which is how the test tells that back
        // wrote nothing.
        assertNull(AppPreferences.getConsent(app))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
