/*
 * Robolectric tests of the client referral screen and the screens around it. The screen is reached
 * with the intent ActivityNavigator builds from a splash activity. Tapping the QR icon in the
 * share row opens a sheet with the code and a generated QR. Tapping share starts two chooser
 * intents, one with the code and one with a short link. The how-it-works row opens
 * HowCodeWorksActivity, which its upper bar closes. A separate test shows that the offers modal
 * either starts the referral screen and finishes, or just finishes. Each test starts the backend
 * and signs in the default user, and stops the backend afterwards.
 */
package es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** The referral screen of a client: its code's QR sheet, its share and its how-it-works row. */
@RunWith(RobolectricTestRunner::class)
class BringFriendsEarnMoneyActivityTest {

    /**
     * signIn() with no argument uses AppRun's default account.
     */
    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    /** Opens the screen with the intent the app's navigator builds from another screen. */
    private fun openReferral(): BringFriendsEarnMoneyActivity {
        // Created only, as a context to start from; the empty Intent gives it no extras.
        val host = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        ActivityNavigator(host).bringFriendsEarnMoneyIntent()
        val started = shadowOf(host).nextStartedActivity
        // Checks that the navigator targets this screen before the test opens it with that intent.
        assertEquals(BringFriendsEarnMoneyActivity::class.java.name, started.component!!.className)
        return AppRun.open(BringFriendsEarnMoneyActivity::class.java, started)
    }

    @Test fun qrButtonShowsTheCodeAndItsQr() {
        val screen = openReferral()
        // The QR icon inside the share row wsrShare.
        AppRun.click(screen.findViewById<View>(R.id.wsrShare)!!.findViewById<View>(R.id.ivQr)!!)
        // The latest dialog is the sheet the click just opened.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(latestDialogTexts().any { "00000001" in it })
        // The sheet's loading finishes asynchronously, so the test waits for ivWebel to show
        // before checking the QR and the loading view.
        AppRun.waitFor { sheet.findViewById<ImageView>(R.id.ivWebel)!!.visibility == View.VISIBLE }
        // A non-null drawable shows that a QR image was set.
        assertTrue(sheet.findViewById<ImageView>(R.id.ivQr)!!.drawable != null)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.clLoading)!!.visibility)
    }

    @Test fun shareSendsTheLinkAndHowItWorksOpens() {
        val screen = openReferral()
        AppRun.click(screen.findViewById<View>(R.id.wsrShare)!!.findViewById<View>(R.id.wbtnShare)!!)
        // The share component sends the code itself, then the screen sends the app's link.
        val shared = listOf(AppRun.waitFor { shadowOf(screen).nextStartedActivity }, AppRun.waitFor { shadowOf(screen).nextStartedActivity })
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER), shared.map { it.action })
        val texts = shared.map { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!! }
        // Order is not assumed: one text must be the code and one must match the short link
        // pattern exactly.
        assertTrue(texts.toString(), "00000001" in texts && texts.any { it.matches(Regex("http://127\\.0\\.0\\.1:8787/s/\\w+")) })

        // The tappable item is clItem inside the ipHowWorks row.
        AppRun.click(screen.findViewById<View>(R.id.ipHowWorks)!!.findViewById<View>(R.id.clItem)!!)
        val how = shadowOf(screen).nextStartedActivity
        assertEquals(HowCodeWorksActivity::class.java.name, how.component!!.className)
        val howScreen = AppRun.open(HowCodeWorksActivity::class.java, how)
        // A tap on the upper bar closes the screen.
        AppRun.click(howScreen.findViewById<View>(R.id.upperBar)!!)
        assertTrue(howScreen.isFinishing)
    }

    @Test fun howTheCodeWorksIsToldUnderItsTitle() {
        // Opened directly, without the navigator's intent.
        val how = AppRun.open(HowCodeWorksActivity::class.java)
        assertTrue(how.window.decorView.textViews().any { it.isShown && it.text.toString() == how.getString(R.string.how_does_code_work_text) })
    }

    @Test fun theOffersModalLeadsToTheReferralScreenOrCloses() {
        val modal = AppRun.open(BringFriendsEarnMoneyModal::class.java)
        // Accepting starts the referral screen and closes the modal.
        AppRun.click(modal.findViewById<View>(R.id.wbtnShareFriends)!!)
        assertEquals(BringFriendsEarnMoneyActivity::class.java.name, shadowOf(modal).nextStartedActivity.component!!.className)
        assertTrue(modal.isFinishing)

        // A new modal instance, because the first one has already finished.
        val declined = AppRun.open(BringFriendsEarnMoneyModal::class.java)
        AppRun.click(declined.findViewById<View>(R.id.txtNotWantEarn)!!)
        assertTrue(declined.isFinishing)
        // Declining closes the modal without starting anything.
        assertEquals(null, shadowOf(declined).nextStartedActivity)
    }
}
