/*
 * Routes a clicked messaging row to the adapter's listeners. Index 0 treats the payload as a Chat,
 * and any other index treats it as an Alert.
 */
package ui.home

import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.messaging.chat.Chat

class AdapterItemClickLambda(private val adapter: MessagingListAdapter, private val index: Int) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                // A payload of the wrong type throws ClassCastException here. An unset listener
                // makes the click a no-op.
                val chat = p1 as Chat
                adapter.chatClickListener?.invoke(chat)
            }
            else -> {
                val alert = p1 as Alert
                adapter.alertClickListener?.invoke(alert)
            }
        }
    }
}
