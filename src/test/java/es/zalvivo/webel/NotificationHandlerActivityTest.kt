package es.zalvivo.webel

import android.content.Intent
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A tapped push opens the screen its kind names, for the parties it names only. */
@RunWith(RobolectricTestRunner::class)
class NotificationHandlerActivityTest {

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
        val me = AppRun.signIn("client@example.com")
        val handler = AppRun.open(NotificationHandlerActivity::class.java, chatPush(me))
        val started = shadowOf(handler).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        assertEquals("ch0000000000000000000001", started.getStringExtra("chatId"))
        assertEquals("5f0000000000000000000002", started.getStringExtra("userId"))
        assertTrue(handler.isFinishing)
    }

    @Test
    fun aChatPushForOtherPartiesOpensNothing() {
        AppRun.signIn("client@example.com")
        val handler = AppRun.open(NotificationHandlerActivity::class.java, chatPush("5f00000000000000000000ff"))
        assertNull(shadowOf(handler).nextStartedActivity)
        assertTrue(handler.isFinishing)
    }
}
