/*
 * Marks the activity's current chat as read through ChatRepository, passing true as the flag.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import api.sync.ChatRepository

class ChatStatusCoroutine(private val activity: ChatActivity) {
    suspend fun run() {
        ChatRepository.markChatRead(activity, activity.viewModel.chat.id, true)
    }
}
