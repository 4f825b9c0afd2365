/*
 * Fetches a chat by id through ChatRepository in the calling coroutine, then switches to the main
 * thread so SetChatCoroutine can update the screen and run onComplete on success.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ChatRepository

class LoadChatByIdCoroutine(val activity: ChatActivity,
                                      val chatId: String,
                                      val onComplete: () -> Unit) {
    suspend fun run(scope: CoroutineScope) {
        val response = ChatRepository.fetchChat(activity, chatId)
        withContext(Dispatchers.Main) {
            SetChatCoroutine(activity, response, onComplete).run()
        }
    }
}
