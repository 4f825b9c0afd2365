/*
 * Click handler for a chat header that ignores the clicked view and passes the address header
 * captured at construction to onShowAddressDialog, if one is set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader
import kotlin.jvm.internal.Lambda

class ChatHeaderClickLambda(
    val header: WebelChatHeader,
    val addressHeader: ChatHeader.AddressHeader
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        this.header.onShowAddressDialog?.invoke(this.addressHeader)
    }
}
