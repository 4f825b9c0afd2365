/*
 * A Runnable that runs one chat-screen step, chosen by an integer action code, so it can be posted
 * to a view.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatActivityTask(
    private val chatActivity: ChatActivity,
    private val action: Int
) : Runnable {

    override fun run() {
        // Codes 0 and 1 both send the pending image, and the delayed header callback posts code 0;
        // any other value prefills the chat message.
        when (action) {
            ACTION_SEND_IMAGE_OR_COMPLETE -> ChatActivity.sendPendingImage(chatActivity)
            ACTION_SEND_IMAGE -> ChatActivity.sendPendingImage(chatActivity)
            else -> chatActivity.prefillChatMessage()
        }
    }

    companion object {
        private const val ACTION_SEND_IMAGE_OR_COMPLETE = 0
        private const val ACTION_SEND_IMAGE = 1
    }
}
