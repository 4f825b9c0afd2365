/*
 * Gives the header's cancellation entry only when its enabled flag is true; a missing header, a
 * missing cancellation or a disabled flag all give null.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class ChatCancellationGetter(private val activity: ChatActivity) : () -> ChatHeader.CancellationHeader? {

    override fun invoke(): ChatHeader.CancellationHeader? {
        val viewModel = activity.viewModel
        return viewModel.header?.let {
            if (it.cancellation?.enabled == true) {
                viewModel.header?.cancellation
            } else {
                null
            }
        }
    }
}
