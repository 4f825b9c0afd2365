/*
 * Requests a share link for the given parameters from ProfileRepository, then on the main thread
 * hands the result to ShareMessageCoroutine, which builds and shares the message.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

class LoadChatCoroutine2(val activity: ChatActivity,
                                   val map: MutableMap<String, String>) {
    suspend fun run(scope: CoroutineScope) {
        val response = ProfileRepository.fetchShareLink(activity, map,
            true)
        withContext(Dispatchers.Main) {
            ShareMessageCoroutine(response, activity).run()
        }
    }
}
