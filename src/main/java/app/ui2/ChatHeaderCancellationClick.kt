/*
 * Click callback that ignores the view it receives and calls WebelChatHeader.goToCancelService
 * with the chat header, the cancellation's serviceId and serviceType, and null passed between
 * them.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class ChatHeaderCancellationClick(
    val chatHeader: WebelChatHeader,
    val cancellationHeader: ChatHeader.CancellationHeader
) : Function1<View, Unit> {
        override fun invoke(view: View) {
            WebelChatHeader.goToCancelService(chatHeader,  cancellationHeader.serviceId, null, cancellationHeader.serviceType)
        }
}
