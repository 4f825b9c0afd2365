package es.zalvivo.webel.domain.chat.chat

import android.content.Intent
import android.os.Looper
import api.ApiFactory
import api.BackendApi
import api.sync.loginWithCode
import app.badges.ApiCallManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.UserSingleton
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
    private val http = OkHttpClient()

    /** The app's base URL names port 8787; other test runs on this machine may hold it for a while. */
    @Before
    fun startBackend() {
        val end = System.currentTimeMillis() + 60000
        while (true) {
            try {
                return StubBackend.start(8787)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun aSentMessageReachesTheOtherAccountOverTheWebSocket() {
        logInTheApp("client@example.com")
        val received = CopyOnWriteArrayList<String>()
        val pro = object : WebSocketClient(URI("ws://127.0.0.1:8788/"), mapOf("Authorization" to tokensOf("pro@example.com")["wsToken"].asString)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { received.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(pro.connectBlocking())

        // As ActivityNavigator.chatIntent makes it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        waitFor { chat.binding.rvMessages.adapter.items.size >= 2 }

        chat.binding.etMessage.setText("  ¿Te va bien a las diez?  ")
        // The send button takes no second click within its safe-click interval of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chat.binding.ivSend.performClick()
        waitFor { received.any { it.contains("¿Te va bien a las diez?") } }
        pro.closeBlocking()

        val frame = JsonParser.parseString(received.first { it.contains("diez") }).asJsonObject
        assertTrue(frame["type"].asString == "chat_message")
        assertTrue(frame["data"].asJsonObject["text"].asString == "¿Te va bien a las diez?")
        assertTrue(chat.binding.etMessage.text.isEmpty())
    }

    /** Logs the app in as the user of email, the way the app ends its logins (loginWithCode), and loads the profile. */
    private fun logInTheApp(email: String) {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            assertTrue(!loginWithCode(app, post("auth/login", login(email), null)["authCode"].asString, false).hasError)
            val result = ApiCallManager.getInstance().processResponse((ApiFactory.apiService(app, 2) as BackendApi).getCurrentUser(), false)
            UserSingleton.user.hydrateUser(result.response.data.asJsonObject, app)
        }
    }

    private fun tokensOf(email: String): JsonObject {
        val code = post("auth/login", login(email), null)["authCode"].asString
        return post("auth/token/exchange", JsonObject().apply { addProperty("code", code) }, null)
    }

    private fun login(email: String) = JsonObject().apply {
        addProperty("email", email)
        addProperty("password", "webel1234")
        addProperty("system", 1)
    }

    private fun post(path: String, body: JsonObject, token: String?): JsonObject {
        val request = Request.Builder().url("http://127.0.0.1:8787/$path")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("Authorization", "Bearer $token")
        http.newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject["data"].asJsonObject
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }
}
