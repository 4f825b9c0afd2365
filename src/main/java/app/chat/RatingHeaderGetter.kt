/*
 * Supplies the chat header's rating section only when it is present and enabled, so a disabled
 * rating is treated the same as a missing one.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class RatingHeaderGetter(val activity: ChatActivity) : () -> ChatHeader.RatingHeader? {
    override fun invoke(): ChatHeader.RatingHeader? =
        activity.viewModel.let { viewModel ->
            viewModel.header?.rating?.let { if (it.enabled) viewModel.header?.rating else null }
        }
}
