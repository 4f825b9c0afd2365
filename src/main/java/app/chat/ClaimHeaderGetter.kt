/*
 * Supplies the chat header's claim section only when it exists and its enabled flag is set, and
 * returns null otherwise.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class ClaimHeaderGetter(val activity: ChatActivity) : () -> ChatHeader.ClaimHeader? {
    override fun invoke(): ChatHeader.ClaimHeader? =
        activity.viewModel.let { viewModel ->
            viewModel.header?.claim?.let { if (it.enabled) viewModel.header?.claim else null }
        }
}
