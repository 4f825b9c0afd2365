/*
 * Supplies the address from the chat view model's current header, or null while no header is
 * loaded.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class ChatAddressGetter(val activity: ChatActivity) : () -> ChatHeader.AddressHeader? {

    override fun invoke(): ChatHeader.AddressHeader? =
            activity.viewModel.header?.address

}
