/*
 * Fetches messages using both the chat object's id and the view model's chatId, then passes the
 * response to loadMessages on the main thread.
 */
package app.chat

import api.sync.ChatRepository
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRoomLoaderWithKey(
    private val activity: ChatActivity
) {
    suspend fun run() {
        val response = ChatRepository.fetchMessages(
            activity,
            activity.viewModel.chat.id,
            activity.viewModel.chatId,
            true
        )

        // The fetch stays on the caller's dispatcher, and only loadMessages runs on Main.
        withContext(Dispatchers.Main) {
            loadMessages(response, activity)
        }
    }
}
