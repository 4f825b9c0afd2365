/*
 * Fetches the header for the current chat from ChatRepository, then applies it through
 * ChatHeaderUpdater on Dispatchers.Main, where view updates belong.
 */
package app.chat

import api.sync.ChatRepository
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatInitCoroutine(val activity: ChatActivity) {

    suspend operator fun invoke() {
        val call = ChatRepository.fetchChatHeader(activity, activity.viewModel.chat.id)
        withContext(Dispatchers.Main) {
            ChatHeaderUpdater(call, activity).update()
        }
    }

}
