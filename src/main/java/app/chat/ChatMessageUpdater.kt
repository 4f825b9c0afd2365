/*
 * Runs one of two actions on a single chat message, chosen by kind. Kind 0 resends the message: it
 * marks it as loading, redraws its row and sends either its image as base64 or its text. Any other
 * kind deletes the message from the local message box and from the chat list.
 */
package app.chat

import app.model.MessageState
import app.util.AppUtils
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message
import com.google.gson.JsonObject

class ChatMessageUpdater(
    val kind: Int,
    val activity: ChatActivity,
    val message: Message,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> runUpdate()
        else -> runUpdate()
    }

    fun runUpdate() {
        val msg = message
        val chatActivity = activity
        when (kind) {
            0 -> {
                msg.status = MessageState.LOADING
                val adapter = chatActivity.binding.rvMessages.adapter
                val msgIdx =
                    chatActivity.binding.rvMessages.adapter.items.indexOf(msg)
                // The row is redrawn before sendMessage is called, so the loading status is on
                // screen while the send runs.
                adapter.notifyItemChanged(msgIdx)
                val obj = JsonObject()
                // Image messages are sent as base64, all others as text
                if (msg.image != null) {
                    obj.addProperty("image", msg.base64)
                } else {
                    obj.addProperty("text", msg.text)
                }
                chatActivity.sendMessage(obj, msg)
            }
            else -> {
                // The stored copy is removed by dbId first. If getMessageBox returns null, only
                // the on-screen row is removed.
                val msgId = msg.dbId
                val box = AppUtils.getMessageBox()
                if (box != null) {
                    box.remove(msgId)
                }
                val msgIdx =
                    chatActivity.binding.rvMessages.adapter.items.indexOf(msg)
                // An index of -1 means the message is no longer listed, so nothing is removed or
                // notified. At index 3, for example, item 3 is removed and row 3 is animated out.
                if (msgIdx != -1) {
                    chatActivity.binding.rvMessages.adapter.items.removeAt(msgIdx)
                    chatActivity.binding.rvMessages.adapter.notifyItemRemoved(msgIdx)
                }
            }
        }
    }
}
