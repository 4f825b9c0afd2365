/*
 * Applies a fetched chat result on the main thread. The loading state is cleared first in every
 * case; then a non-null Chat is stored in the view model and onComplete runs, while a null result
 * shows the request error dialog.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import app.badges.ApiResult
import api.ErrorDialogs

class SetChatCoroutine(val activity: ChatActivity,
                                 val result: ApiResult,
                                 val onComplete: () -> Unit) {
    suspend fun run() {
        setChat(activity, result, activity.viewModel, onComplete)
    }

    private fun setChat(chatActivity: ChatActivity,
                        result: ApiResult, chatState: ChatState, onComplete: () -> Unit) {
        chatActivity.setLoadingOnUi(false)
        // result.data must be a Chat or null; any other type makes this cast fail.
        val chat = result.data as Chat?
        if (chat != null) {
            chatState.chat = chat
            onComplete()
        } else {
            ErrorDialogs.showRequestError(
                chatActivity, result.response, onAcceptWithNoAction = ActionCallback(chatActivity, 6))
        }
    }
}
