/*
 * Gives NotificationHandlerActivity the intent that a tapped push carries and checks the screen it
 * starts, along with that screen's extras. The two chat tests build the extras by hand. The other
 * tests pass a RemoteMessage to WebelNotificationService.onMessageReceived and open the content
 * intent of the notification it posts, so they also cover what the service puts into that intent.
 * Each test starts the backend and signs in as the account the push is meant for, because the chat
 * tests show the handler opens nothing when the push names other parties.
 */
package es.zalvivo.webel

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.professionals.listing.listingDetails.ListingDetailsActivity
import es.zalvivo.webel.domain.professionals.listing.listingLevel.ListingLevelActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.service.request.requestViewer.RequestViewerActivity
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity
import es.zalvivo.webel.notifications.notification.WebelNotificationService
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

/** A tapped push opens the screen its kind names, for the parties it names only. */
@RunWith(RobolectricTestRunner::class)
class NotificationHandlerActivityTest {

    /**
     * Only the backend starts here, because each test signs in as a different seed account.
     */
    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /** A chat push (kind 3) as the notification's extras carry it. */
    private fun chatPush(client: String) = Intent()
        .putExtra("push", "true").putExtra("kind", "3")
        .putExtra("chatId", "ch0000000000000000000001")
        .putExtra("client", client).putExtra("professional", "5f0000000000000000000002")

    @Test
    fun aChatPushOpensTheChat() {
        // signIn returns the signed-in user's id, which becomes the push's client, so the push
        // names this user.
        val me = AppRun.signIn("client@example.com")
        val handler = AppRun.open(NotificationHandlerActivity::class.java, chatPush(me))
        // Read at once with no waiting, because the handler has already started the chat by the
        // end of its setup.
        val started = shadowOf(handler).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        assertEquals("ch0000000000000000000001", started.getStringExtra("chatId"))
        // The chat receives the push's professional, the other party, as its userId.
        assertEquals("5f0000000000000000000002", started.getStringExtra("userId"))
        assertTrue(handler.isFinishing)
    }

    @Test
    fun aChatPushForOtherPartiesOpensNothing() {
        AppRun.signIn("client@example.com")
        // A client id that is not the signed-in user's, so the handler starts nothing and still
        // finishes.
        val handler = AppRun.open(NotificationHandlerActivity::class.java, chatPush("5f00000000000000000000ff"))
        assertNull(shadowOf(handler).nextStartedActivity)
        assertTrue(handler.isFinishing)
    }

    /**
     * The screen the tap on a push of [kind] with [data] starts: the push as the app's
     * WebelNotificationService posts it, its notification's content intent opened.
     */
    private fun tapPush(kind: Int, vararg data: Pair<String, String>): Intent {
        val push = RemoteMessage.Builder("webel").addData("kind", kind.toString()).addData("title", "Webel")
        data.forEach { (k, v) -> push.addData(k, v) }
        // setupService creates the service, and onMessageReceived posts the notification as it
        // would for a real push.
        Robolectric.setupService(WebelNotificationService::class.java).onMessageReceived(push.build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        // single() fails unless exactly one notification is posted, which is why the next line
        // clears them before another tapPush in the same test.
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        manager.cancelAll() // as the tap on it clears it (auto cancel)
        // Opens the handler with the saved content intent and returns the first activity it
        // started.
        return shadowOf(AppRun.open(NotificationHandlerActivity::class.java, tapped)).nextStartedActivity
    }

    @Test
    fun aNewRequestPushOpensTheProfessionalsRequestViewer() {
        val body = JsonObject().apply {
            addProperty("professional", "5f0000000000000000000002")
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
        }
        // The client creates the request through its own session outside the app, before the
        // professional signs the app in.
        val client = AppRun.tokensOf("client@example.com")["apiToken"].asString
        val requestId = AppRun.call("POST", "request", body, client)["data"].asJsonObject["requestId"].asString
        val me = AppRun.signIn("pro@example.com")
        // Kind 4 names the request, the client and the signed-in professional.
        val started = tapPush(4, "requestId" to requestId, "client" to "5f0000000000000000000001", "professional" to me)
        assertEquals(RequestViewerActivity::class.java.name, started.component!!.className)
        assertEquals(requestId, started.getStringExtra("requestId"))
    }

    /** Each other kind opens the screen its data names: the applicants, the level, the listing, the profile, the balance, the chats. */
    @Test
    fun eachPushOpensTheScreenOfItsData() {
        val me = AppRun.signIn("pro@example.com")
        // Kind 8 opens the applicants of the named request.
        val leads = tapPush(8, "requestId" to "rq0000000000000000000001")
        assertEquals(AvailableProfessionalsLeadsActivity::class.java.name, leads.component!!.className)
        assertEquals("rq0000000000000000000001", leads.getStringExtra("requestId"))
        // Kind 5 opens the level of the named listing.
        val level = tapPush(5, "listingId" to "li0000000000000000000001")
        assertEquals(ListingLevelActivity::class.java.name, level.component!!.className)
        assertEquals("li0000000000000000000001", level.getStringExtra("listingId"))
        // Kind 6 opens the listing's details when given its category, the professional and the
        // listing.
        val listing = tapPush(6, "categoryId" to "ca0000000000000000000002", "professional" to me, "listingId" to "li0000000000000000000001")
        assertEquals(ListingDetailsActivity::class.java.name, listing.component!!.className)
        assertEquals("li0000000000000000000001", listing.getStringExtra("listingId"))
        val profile = tapPush(16, "appMode" to "1")
        assertEquals(MyProfileActivity::class.java.name, profile.component!!.className)
        // The push carries only appMode, yet the profile receives the signed-in user's id.
        assertEquals(me, profile.getStringExtra("userId"))
        assertEquals(MyProfessionalBalanceActivity::class.java.name, tapPush(10, "appMode" to "1").component!!.className)
        // Kind 13 is checked only by its goTo extra, not by the screen class it starts.
        assertEquals("CHAT", tapPush(13, "appMode" to "1").getSerializableExtra("goTo").toString())
    }
}
