/*
 * Each test starts WebViewActivity from the intent ActivityNavigator builds on a bare host
 * activity, then checks what the WebView last loaded, whether the return banner shows, and whether
 * a back press finishes the screen. Without a token, back closes the screen. With a token, the
 * banner shows and back leaves the screen open.
 */
package es.zalvivo.webel.domain.webView

import android.app.Activity
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web view loads the URL it is handed; with a payment token the user can't back out of it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /** The screen as ActivityNavigator.webViewIntent starts it. */
    private fun open(url: String, token: String?): WebViewActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The call's result is not kept; the next line reads the intent this started from
        // Robolectric's record of activities the host launched.
        ActivityNavigator(host).webViewIntent(url, token)
        return AppRun.open(WebViewActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theGivenUrlLoadsWithoutTheReturnBanner() {
        val screen = open("https://example.com/ayuda", null)
        assertEquals("https://example.com/ayuda", shadowOf(screen.binding.webview).lastLoadedUrl)
        assertEquals(View.GONE, screen.binding.clReturnToWebel.visibility)
        // Back goes through the dispatcher, so any callback the activity registered there gets it
        // before the screen decides to finish.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withATokenTheBannerShowsAndBackStays() {
        val screen = open("https://example.com/pago", "tok_123")
        assertEquals(View.VISIBLE, screen.binding.clReturnToWebel.visibility)
        screen.onBackPressedDispatcher.onBackPressed()
        // isFinishing staying false shows the token case took the back press without closing.
        assertFalse(screen.isFinishing)
    }
}
