/*
 * Sends a chat message. It first gets a reCAPTCHA token from the app for the custom action
 * "chat_message_send", then posts the payload to the activity's current chat together with that
 * token. The result goes to MessageSendResult on the main dispatcher, since that step updates
 * views.
 */
package app.chat

import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonObject
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message
import api.sync.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessageCoroutine(private val activity: ChatActivity, private val payload: JsonObject, private val message: Message) {
    suspend fun run() {
        val app = activity.application as WebelApp
        val recaptchaToken = app.executeRecaptcha(RecaptchaAction.custom("chat_message_send"))
        val response = ChatRepository.sendMessage(activity, payload, activity.viewModel.chat.id, recaptchaToken)
        withContext(Dispatchers.Main) {
            MessageSendResult(response, activity, message).run()
        }
    }
}
