/*
 * Each test builds a VIEW intent with the BROWSABLE category, limited to the app's package, starts
 * DeepLinkHandlerActivity with it and reads through Robolectric's shadow which screen the handler
 * starts. Some links are written by hand on the stub backend's host, and others come from the
 * backend's share endpoints. Before each test the backend starts and the seed client signs in, and
 * after each test the backend stops. The last test takes the handler back through pause, stop,
 * restart and resume to check that it does not start its next screen a second time.
 */
package es.zalvivo.webel

import android.content.Intent
import android.net.Uri
import app.model.ReferralType
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A link to one of the app's pages opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerActivityTest {

    /**
     * signIn needs the backend already answering on port 8787.
     */
    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    @Test fun aListingLinkOpensTheListing() {
        val app = RuntimeEnvironment.getApplication()
        // t=1: the listing viewer; lis and ca: the listing and its category
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8787/app/listing?t=1&lis=li0000000000000000000001&ca=ca0000000000000000000002"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // Checks that the manifest routes this link to the handler, so the test covers its intent
        // filter and not only the activity.
        assertEquals(DeepLinkHandlerActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val handler = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, link).setup().get()
        // The handler may start its next screen only after the looper and IO threads have run, so
        // this polls for up to 8 s.
        val next = AppRun.waitFor { shadowOf(handler).nextStartedActivity }
        assertEquals(ListingViewerActivity::class.java.name, next.component!!.className)
        // Once it has forwarded the link, the handler finishes itself.
        assertTrue(handler.isFinishing)

        // Opens the viewer with the exact intent the handler built, so its extras are what the
        // viewer gets.
        val viewer = AppRun.open(ListingViewerActivity::class.java, next)
        // Waiting for the seeded listing's title shows that the viewer has loaded the listing from
        // the backend.
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text.contains("Limpieza a fondo") } }
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
    }

    @Test fun aListingsSharedLinkOpensTheListing() {
        val app = RuntimeEnvironment.getApplication()
        // The link the listing's share gives, as a friend opens it.
        val shared = AppRun.call("GET", "share/listing?listingId=li0000000000000000000001", token = AppRun.token())["data"].asJsonObject["url"].asString
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(shared)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)

        val handler = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, link).setup().get()
        val next = AppRun.waitFor { shadowOf(handler).nextStartedActivity }
        assertEquals(ListingViewerActivity::class.java.name, next.component!!.className)
        // The listing id reaches the viewer as an extra.
        assertEquals("li0000000000000000000001", next.getStringExtra("listingId"))
    }

    @Test fun aFriendsInvitationLinkOpensItsCodeAndAddingItRedeemsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Tester QA's invitation (her referral code's link), as Lucía, signed in, opens it.
        val shared = AppRun.call("GET", "share/app", token = AppRun.tokensOf("tester@example.com")["apiToken"].asString)["data"].asJsonObject["url"].asString
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(shared)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)

        val handler = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, link).setup().get()
        // The handler starts the codes screen for a result, which is why nextScreen reads the
        // started-for-result intents.
        val codes = AppRun.nextScreen<MyCodesActivity>(handler)
        AppRun.waitFor { !codes.binding.clCodes.isShown || !codes.binding.emptyRecyclerView.isShown } // the first page has answered, as in MyCodesTest
        // The code from the link is already filled into the field.
        assertEquals("00000003", codes.binding.wtilCode.getText())
        AppRun.click(codes.binding.wbtnAdd)
        // Polls the backend until it holds exactly one voucher, since singleOrNull gives null both
        // for none and for several.
        val voucher = AppRun.waitFor { AppRun.call("GET", "voucher", token = AppRun.token())["data"].asJsonObject["vouchers"].asJsonArray.singleOrNull() }
        assertEquals(ReferralType.REFERRAL_CLIENT.value, voucher.asJsonObject["type"].asInt)
    }

    @Test fun comingBackWhileTheLinksCodeIsOpenDoesNotOpenItAgain() {
        val app = RuntimeEnvironment.getApplication()
        // A listing's link carrying Tester QA's referral code: the code opens first, the listing after it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8787/app/listing?t=1&lis=li0000000000000000000001&ca=ca0000000000000000000002&cd=00000003"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, link).setup()
        val handler = controller.get()
        // Even on a listing link, a link that carries a code opens the codes screen first.
        assertEquals(MyCodesActivity::class.java.name, AppRun.waitFor { shadowOf(handler).nextStartedActivity }.component!!.className)

        // The codes screen covers the handler, which comes back to the front when it closes.
        controller.pause().stop().restart().resume()
        // waitFor throws after 2000 ms (100 rounds of 20 ms) and runCatching turns that into null,
        // so this asserts that no screen started in that time.
        assertNull(runCatching { AppRun.waitFor(2000) { shadowOf(handler).nextStartedActivity } }.getOrNull())
    }
}
