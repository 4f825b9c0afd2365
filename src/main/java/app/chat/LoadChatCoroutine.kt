/*
 * Calls ChatRepository.cancelBudget with the given label on the caller's context, then switches to
 * the main dispatcher so EventDetailsState can apply the response to the activity.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import api.sync.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadChatCoroutine(private val activity: ChatActivity, private val label: String) {
    suspend fun run() {
        val response = ChatRepository.cancelBudget(activity, label)
        withContext(Dispatchers.Main) {
            EventDetailsState(response, activity).run()
        }
    }
}
