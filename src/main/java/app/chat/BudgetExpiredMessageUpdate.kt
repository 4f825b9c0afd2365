/*
 * Deferred action that changes one message's type to the budget-expired type and then asks the
 * chat list adapter to rebind the row at the stored position, so the row is drawn again with its
 * new type.
 */
package app.chat

import app.model.MessageType
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message

class BudgetExpiredMessageUpdate(
    val message: Message,
    val activity: ChatActivity,
    val position: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> runUpdate()
        else -> runUpdate()
    }

    fun runUpdate() {
        val idx = position
        val chatActivity = activity
        val msg = message
        when (kind) {
            0 -> {
                // The type is set before the notify call so the rebind reads the new value;
                // position must be the message's current index in the adapter, or a different row
                // is redrawn.
                msg.type = MessageType.BUDGET_EXPIRED_MESSAGE
                chatActivity.binding.rvMessages.adapter.notifyItemChanged(idx)
            }
            else -> {
                msg.type = MessageType.BUDGET_EXPIRED_MESSAGE
                chatActivity.binding.rvMessages.adapter.notifyItemChanged(idx)
            }
        }
    }
}
