package ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.MessageFragment
import es.zalvivo.webel.models.internal.SocketMessage
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import es.zalvivo.webel.models.internal.messaging.chat.Message
import app.model.ChatMessageType
import app.model.MessageType2 as LastMessageType
import app.dimens.UiUtils

internal class MessageBroadcastReceiver(
    private val fragment: MessageFragment,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "BROADCAST_MANAGER_UNREAD_INTERCOM_MESSAGES" -> {
                fragment.updateUnreadBadge()
            }
            "BROADCAST_MANAGER_MESSAGE_RECEIVE" -> {
                // A fragment without views cannot show the message, so the broadcast is dropped.
                val binding = fragment.binding ?: return
                val message: SocketMessage? = UiUtils.getSerializableExtraSafe(
                    intent,
                    "message",
                    SocketMessage::class.java
                )
                val data = message?.data ?: return
                // Messages without a chatId cannot be matched to a chat and are ignored.
                if (!data.has("chatId")) return
                val chatId = data.get("chatId").asString
                val receivedMessage = Message().hydrateMessage(data)
                // Blocked messages never update the list or the unread counter.
                if (receivedMessage.messageType === ChatMessageType.MESSAGE_BLOCKED) {
                    return
                }
                chatId!!
                val sentAt = receivedMessage.sendAt

                // Ignore messages older than the chat's last message
                var existingChat: Chat? = fragment.binding?.let {
                    (it.bottomLayout as WebelLoadingRecyclerView<Any?>).adapter.items
                        .firstOrNull { chat -> (chat as Chat).id == chatId } as? Chat
                }
                // A chat with no last message gets Long.MIN_VALUE, so any incoming message counts
                // as newer.
                val lastMessageDate = existingChat?.lastMessage?.date
                val lastMessageTime = lastMessageDate?.time ?: Long.MIN_VALUE
                // Equal timestamps pass, so a message sent at the same instant as the last one
                // still updates the chat.
                if (lastMessageTime > sentAt.time) {
                    return
                }

                // Looked up again by the hydrated message's chatId; if that differs from the
                // extra's chatId, the date check above applied to another chat.
                existingChat = binding?.let {
                    (it.bottomLayout as WebelLoadingRecyclerView<Any?>).adapter.items
                        .firstOrNull { chat -> (chat as Chat).id == receivedMessage.chatId } as? Chat
                }
                if (existingChat == null) {
                    // A chat not yet listed cannot be patched in place, so the whole list is
                    // fetched again.
                    fragment.reloadChats()
                } else {
                    val latestBinding = fragment.binding ?: return
                    // Every branch clears the preview fields it does not set, so a stale text or
                    // image never survives a type change.
                    if (!receivedMessage.isMessageSupported()) {
                        existingChat.lastMessage.budget = null
                        existingChat.lastMessage.text = null
                        existingChat.lastMessage.image = null
                        existingChat.lastMessage.type = LastMessageType.UNKNOWN
                    } else if (receivedMessage.messageType === ChatMessageType.BUDGET_MESSAGE) {
                        existingChat.lastMessage.budget = true
                        existingChat.lastMessage.text = null
                        existingChat.lastMessage.image = null
                        existingChat.lastMessage.type = LastMessageType.BUDGET
                    } else if (receivedMessage.messageType === ChatMessageType.CLIENT_ADDRESS_NOT_FOUND) {
                        existingChat.lastMessage.budget = null
                        existingChat.lastMessage.text = null
                        existingChat.lastMessage.image = null
                        existingChat.lastMessage.type = LastMessageType.CLIENT_ADDRESS_NOT_FOUND
                    } else if (receivedMessage.image != null) {
                        existingChat.lastMessage.budget = null
                        existingChat.lastMessage.text = null
                        existingChat.lastMessage.image = true
                        existingChat.lastMessage.type = LastMessageType.IMAGE
                    } else {
                        existingChat.lastMessage.budget = null
                        existingChat.lastMessage.text = receivedMessage.text
                        existingChat.lastMessage.image = null
                        existingChat.lastMessage.type = LastMessageType.TEXT
                    }
                    existingChat.lastMessage?.also {
                        it.date = receivedMessage.sendAt
                    }

                    // Increment unread counter
                    val unread = existingChat.tags.unread ?: existingChat.tags.createUnread()
                    var quantity = unread.quantity
                    // Pre-increment stores quantity plus one; e.g. 3 unread becomes 4.
                    unread.quantity = ++quantity
                    existingChat.tags.unread = unread

                    // Move the chat to the top and refresh the adapter
                    val recyclerView = latestBinding.bottomLayout as WebelLoadingRecyclerView<Any?>
                    val position = recyclerView.adapter.items.indexOf(existingChat)
                    recyclerView.adapter.items.remove(existingChat)
                    recyclerView.adapter.items.add(0, existingChat)
                    // Rows 0 to the old position all shift by one, so that whole range is redrawn;
                    // e.g. a chat at index 4 refreshes rows 0 to 4.
                    recyclerView.adapter.notifyItemRangeChanged(0, position + 1)
                }
            }
        }
    }
}
