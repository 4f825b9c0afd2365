/*
 * Clears the chat screen's loading state once background work has finished.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatActivityRefresher(
    private val activity: ChatActivity
) {
    suspend fun run() {
        activity.setLoadingOnUi(false)
    }
}
