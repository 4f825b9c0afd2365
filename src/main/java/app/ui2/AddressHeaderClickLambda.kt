/*
 * Click handler that forwards the bound address header to the chat header's area-dialog callback,
 * doing nothing when that callback is unset.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class AddressHeaderClickLambda(
    val chatHeader: WebelChatHeader,
    val addressHeader: ChatHeader.AddressHeader,
) : (View) -> Unit {

    override fun invoke(v: View) {
        chatHeader.onShowAreaDialog?.invoke(addressHeader)
    }

}
