/*
 * Runs ChatActivity against the stub backend for one seeded chat, started by an intent that
 * carries only the chat id, as a client or as the professional in professional mode. The tests
 * drive the screen through its bindings and check the result in one of three places: a raw
 * WebSocket client signed in as the professional, the backend's chat/{id}/message list, or the
 * sheets the header and options open. Each test first waits until the message list holds at least
 * two items, so the seeded conversation has loaded before any tap.
 */
package es.zalvivo.webel.domain.chat.chat

import android.view.View
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import app.model.AppPreferences
import com.google.android.material.chip.Chip
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.models.User
import es.zalvivo.webel.textViews
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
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
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The chat: a client's message goes to the backend and the WebSocket hands it to the professional. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    /**
     * The seed's chat between the client and the professional. Every test opens this chat, and the
     * backend queries use it too.
     */
    private val chatId = "ch0000000000000000000001"

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun aSentMessageReachesTheOtherAccountOverTheWebSocket() {
        AppRun.signIn("client@example.com")
        // The socket delivers frames on its own thread while the test thread reads this list, so
        // it is a thread-safe list.
        val received = CopyOnWriteArrayList<String>()
        // Connects as the professional, with that account's wsToken in the Authorization header,
        // so the test receives what the backend pushes to the other side of the chat.
        val pro = object : WebSocketClient(URI("ws://127.0.0.1:8788/"), mapOf("Authorization" to AppRun.tokensOf("pro@example.com")["wsToken"].asString)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { received.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        // connectBlocking returns true only once the handshake has finished, so no pushed frame
        // can arrive before the listener is in place.
        assertTrue(pro.connectBlocking())

        // As ActivityNavigator.chatIntent makes it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        AppRun.waitFor { (chat.binding.rvMessages.recycler.adapter?.itemCount ?: 0) >= 2 }

        // The padding is deliberate: the frame below must carry the text trimmed, "¿Te va bien a
        // las diez?", with no leading or trailing spaces.
        chat.binding.etMessage.setText("  ¿Te va bien a las diez?  ")
        // A safe click counts only once its interval has passed since the clock started at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chat.binding.ivSend.performClick()
        // Waits for the push to reach the professional, not just for the request to be sent.
        AppRun.waitFor { received.any { it.contains("¿Te va bien a las diez?") } }
        pro.closeBlocking()

        // Reads back the frame that carries the text, which must be a chat_message whose data.text
        // is the trimmed message.
        val frame = JsonParser.parseString(received.first { it.contains("diez") }).asJsonObject
        assertTrue(frame["type"].asString == "chat_message")
        assertTrue(frame["data"].asJsonObject["text"].asString == "¿Te va bien a las diez?")
        // A message that was sent also clears the input box.
        assertTrue(chat.binding.etMessage.text.isEmpty())
    }

    /** The chat of the seed's upcoming service, opened by its professional in the professional's mode. */
    private fun proChat(): ChatActivity {
        AppRun.signIn("pro@example.com")
        // Signing in as the professional is not enough: the register source must be Professional
        // so the screen builds the professional's header chips.
        AppPreferences.setRegisterSource(RuntimeEnvironment.getApplication(), User.RegisterSource.Professional)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    /** Taps the header's chip named by [text] once the header shows it, and returns the address sheet it opens. */
    private fun ChatActivity.openChipSheet(text: Int): View {
        val words = getString(text)
        // Waits until a Chip whose text matches the string appears in the header's chip group,
        // since the chips only show once the header has loaded.
        AppRun.click(AppRun.waitFor { binding.chatHeader.binding.chipGroup.textViews().firstOrNull { it is Chip && it.text == words } })
        // The address sheet is a fragment tagged chatAddressFragmentDialog. Its view is null until
        // the dialog is created.
        val sheet = AppRun.waitFor { supportFragmentManager.findFragmentByTag("chatAddressFragmentDialog")?.view }
        AppRun.settle()
        return sheet
    }

    @Test
    fun theServicesAddressChipShowsTheAddressAndItsButtonOpensTheMap() {
        val chat = proChat()
        val sheet = chat.openChipSheet(R.string.chat_header_see_address_chip)
        // The seeded service's address, "Calle Mayor, 1", appears as the start of one of the
        // sheet's texts.
        assertTrue(sheet.textViews().any { it.text.startsWith("Calle Mayor, 1") })

        AppRun.click(sheet.findViewById<WebelMainButton>(R.id.wbtnSeeAddress)!!)
        // The map is opened as a geo: URI intent, so any map app can handle it.
        assertTrue(shadowOf(chat).nextStartedActivity.data.toString().startsWith("geo:"))
    }

    @Test
    fun aProfessionalWhoCannotFindTheAddressNotifiesTheClient() {
        val chat = proChat()
        val sheet = chat.openChipSheet(R.string.chat_header_cannot_find_address_chip)
        val notify = sheet.findViewById<WebelMainButton>(R.id.wbtnNotify)!!
        // The button counts down before it may be tapped.
        assertTrue(notify.binding.txtText.text.startsWith("Notify ("))
        // Waits out the countdown shown in the button's label before tapping, because the button
        // stays disabled until then.
        AppRun.waitFor { notify.buttonEnabled }
        AppRun.click(notify)

        val messages = AppRun.waitFor {
            // Keeps only the messages of type 3. The takeIf turns an empty list into null, so
            // waitFor keeps polling until at least one is stored.
            AppRun.call("GET", "chat/$chatId/message", token = AppRun.token())["data"].asJsonObject["messages"].asJsonArray
                .filter { it.asJsonObject["type"].asInt == 3 }.takeIf { it.isNotEmpty() }
        }
        // Exactly one such message is stored: the tap notifies the client once.
        assertEquals(1, messages.size)
        // The header's addressNotFound state turns alreadyNotified once the screen has taken in
        // the notice.
        AppRun.waitFor { chat.viewModel.header!!.addressNotFound!!.alreadyNotified }
    }

    @Test
    fun aPhotoChosenFromTheGalleryIsSentToTheChat() {
        AppRun.signIn("client@example.com")
        val app = RuntimeEnvironment.getApplication()
        // Both media permissions are granted, so the gallery path runs whichever one the screen
        // asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, ChatActivity::class.java).putExtra("chatId", chatId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        AppRun.waitFor { (chat.binding.rvMessages.recycler.adapter?.itemCount ?: 0) >= 2 }
        AppRun.click(chat.binding.ivOptions)
        AppRun.click(latestSheet(chat).findViewById<android.view.View>(R.id.clGallery)!!)

        // The picker hands back one photo.
        val photo = java.io.File(chat.cacheDir, "photo.jpg")
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        photo.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // Unlike a single setData result, the photo comes back as clip data, in the shape a
        // multi-item picker returns.
        val picked = Intent().apply { clipData = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(photo)) }
        // Answers the first activity the screen started for a result, which is the gallery picker
        // opened from the options sheet.
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, picked)

        // The image reaches the backend as a base64 JPEG data URI, which the JPEG written above
        // produces.
        AppRun.waitFor {
            AppRun.call("GET", "chat/$chatId/message", token = AppRun.token())["data"].asJsonObject["messages"].asJsonArray
                .any { it.asJsonObject["image"]?.asString?.startsWith("data:image/jpeg;base64,") == true }
        }
    }

    @Test
    fun theNewestMessageSitsByTheMessageBox() {
        AppRun.signIn("client@example.com")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        AppRun.waitFor { (chat.binding.rvMessages.recycler.adapter?.itemCount ?: 0) >= 2 }
        // The list lays out from the bottom: its first item is the one by the message box.
        val texts = chat.binding.rvMessages.adapter.items.mapNotNull { (it as es.zalvivo.webel.models.internal.messaging.chat.Message).text }
        assertEquals(listOf("Sí, a partir de las 9.", "Hola, ¿tienes hueco el jueves por la mañana?"), texts.take(2))
    }

    @Test
    fun theOptionsSheetKeepsItsRowsWhenTheScreenIsRecreated() {
        AppRun.signIn("client@example.com")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chatId", chatId)
        val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        AppRun.waitFor { (controller.get().binding.rvMessages.recycler.adapter?.itemCount ?: 0) >= 2 }
        AppRun.click(controller.get().binding.ivOptions)
        // The client may book the seed's professional again.
        assertEquals(View.VISIBLE, latestSheet(controller.get()).findViewById<View>(R.id.clBook)!!.visibility)

        // A rotation: the fragment manager builds the sheet anew from what it saved.
        controller.recreate()
        val sheet = latestSheet(controller.get())
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.clBook)!!.visibility)

        // A chosen row closes the rebuilt sheet too.
        AppRun.click(sheet.findViewById<View>(R.id.clBook)!!)
        // The sheet is gone once no fragment with its tag is left in the recreated activity's
        // fragment manager.
        AppRun.waitFor { controller.get().supportFragmentManager.findFragmentByTag("chatOptionsFragmentDialog") == null }
    }

    /**
     * Waits for the options sheet, tagged chatOptionsFragmentDialog, to have a view. After a
     * recreation it is looked up again in the new activity's manager.
     */
    private fun latestSheet(chat: ChatActivity) = AppRun.waitFor { chat.supportFragmentManager.findFragmentByTag("chatOptionsFragmentDialog")?.view }
}
