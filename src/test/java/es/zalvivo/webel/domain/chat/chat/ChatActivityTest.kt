package es.zalvivo.webel.domain.chat.chat

import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The chat: a client's message goes to the backend and the WebSocket hands it to the professional. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val chatId = "ch0000000000000000000001"

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun aSentMessageReachesTheOtherAccountOverTheWebSocket() {
        AppRun.signIn("client@example.com")
        val received = CopyOnWriteArrayList<String>()
        val pro = object : WebSocketClient(URI("ws://127.0.0.1:8788/"), mapOf("Authorization" to AppRun.tokensOf("pro@example.com")["wsToken"].asString)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { received.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(pro.connectBlocking())

        // As ActivityNavigator.chatIntent makes it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        AppRun.waitFor { (chat.binding.rvMessages.recycler.adapter?.itemCount ?: 0) >= 2 }

        chat.binding.etMessage.setText("  ¿Te va bien a las diez?  ")
        // A safe click counts only once its interval has passed since the clock started at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chat.binding.ivSend.performClick()
        AppRun.waitFor { received.any { it.contains("¿Te va bien a las diez?") } }
        pro.closeBlocking()

        val frame = JsonParser.parseString(received.first { it.contains("diez") }).asJsonObject
        assertTrue(frame["type"].asString == "chat_message")
        assertTrue(frame["data"].asJsonObject["text"].asString == "¿Te va bien a las diez?")
        assertTrue(chat.binding.etMessage.text.isEmpty())
    }
}
