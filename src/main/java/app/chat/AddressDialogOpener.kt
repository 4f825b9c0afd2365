/*
 * Shows a ChatAddressDialog for the address carried in a chat header, converted by toAddress, in
 * the chat activity's fragment manager.
 */
package app.chat

import chat.ChatAddressDialog
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class AddressDialogOpener(val activity: ChatActivity) : (ChatHeader.AddressHeader) -> Unit {

    override fun invoke(p1: ChatHeader.AddressHeader) {
        ChatAddressDialog(p1.toAddress())
            .show(activity.supportFragmentManager, "chatAddressFragmentDialog")
    }


}
