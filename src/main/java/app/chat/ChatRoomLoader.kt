/*
 * Closes the current chat through the repository, then passes the response to notifyClient on the
 * main thread.
 */
package app.chat

import api.sync.ChatRepository
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRoomLoader(
    private val activity: ChatActivity
) {
    suspend fun run() {
        // This call runs on the caller's dispatcher; only the notification step is switched to
        // Main.
        val response = ChatRepository.closeChat(
            activity,
            activity.viewModel.chat.id,
            true
        )

        withContext(Dispatchers.Main) {
            notifyClient(response, activity)
        }
    }
}
