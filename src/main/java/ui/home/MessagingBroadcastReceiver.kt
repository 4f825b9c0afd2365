/*
 * Keeps the messaging fragment's chat list in step with broadcasts. A received chat message moves
 * its chat to the top with an updated preview, date and unread count, and an unread-Intercom
 * broadcast only refreshes the badge. Chat messages are handled only while the fragment has a
 * binding and its first tab is selected. When the chat is not found in the list, the fragment
 * reloads its chats instead of patching the list. The adapter's items are changed and notified
 * directly.
 */
package ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.model.ChatMessageType
import app.dimens.getSerializableExtraSafe
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.models.internal.SocketMessage
import es.zalvivo.webel.models.internal.messaging.ChatItem
import es.zalvivo.webel.models.internal.messaging.chat.Message

class MessagingBroadcastReceiver(
    private val fragment: MessagingFragment,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "BROADCAST_MANAGER_MESSAGE_RECEIVE" -> {
                val messagingBinding = fragment.binding ?: return
                // Chat updates are applied only while the first tab is shown, and on any other tab
                // the broadcast is dropped here.
                if (messagingBinding.tabLayout.selectedTabPosition != 0) return

                // A null result for the message extra ends handling.
                val socketMessage: SocketMessage = getSerializableExtraSafe(
                    intent, "message", SocketMessage::class.java
                ) ?: return

                // Payloads without a chatId are ignored, and this return leaves onReceive
                // entirely, not just the let block.
                socketMessage.data?.let { messageData ->
                    if (!messageData.has("chatId")) return

                    val message = Message().hydrateMessage(messageData)
                    // A message without a chat id is matched against an empty id.
                    val chatId = message.chatId ?: ""

                    // Blocked messages never change the list.
                    if (message.messageType == ChatMessageType.MESSAGE_BLOCKED) return

                    val sendAt = message.sendAt

                    // Ignore the message when the listed chat already shows a newer one;
                    // the search stops without a check at the first entry that is not a chat
                    fragment.binding?.let { messagingBinding ->
                        val selected = run {
                            for (listItem in messagingBinding.rvMessaging.adapter.items) {
                                if (listItem !is ChatItem) return@let
                                if (listItem.chat.id == chatId) return@run listItem
                            }
                            null
                        }
                        // With no matching chat the time is Long.MIN_VALUE, so the check never
                        // rejects. For example, a stored 1000 ms against an incoming 900 ms
                        // returns early, while equal times go on to update.
                        val time = selected?.chat?.lastMessage?.date?.time ?: Long.MIN_VALUE
                        if (time > sendAt.time) return
                    }

                    // An entry that is not a chat before the match ends the update
                    val delta = run {
                        for (listItem in messagingBinding.rvMessaging.adapter.items) {
                            if (listItem !is ChatItem) return
                            if (listItem.chat.id == chatId) return@run listItem
                        }
                        null
                    }

                    if (delta != null) {
                        fragment.binding?.let { messagingBinding ->
                            when {
                                // Each case keeps at most one preview field. Unsupported messages
                                // clear all three, budgets set only the budget flag, images set
                                // only the image flag, and plain messages copy the text.
                                !message.isMessageSupported() -> {
                                    delta.chat.lastMessage.budget = null
                                    delta.chat.lastMessage.text = null
                                    delta.chat.lastMessage.image = null
                                }

                                message.messageType == ChatMessageType.BUDGET_MESSAGE -> {
                                    delta.chat.lastMessage.budget = true
                                    delta.chat.lastMessage.text = null
                                    delta.chat.lastMessage.image = null
                                }

                                else -> when {
                                    message.image != null -> {
                                        delta.chat.lastMessage.image = true
                                        delta.chat.lastMessage.budget = null
                                        delta.chat.lastMessage.text = null
                                    }

                                    else -> {
                                        delta.chat.lastMessage.text = message.text
                                        delta.chat.lastMessage.image = null
                                        delta.chat.lastMessage.budget = null
                                    }
                                }
                            }

                            // Storing sendAt means the next broadcast for this chat is compared
                            // against this message.
                            delta.chat.lastMessage.date = message.sendAt

                            // The count starts from the existing unread tag or from whatever
                            // createUnread returns, and each accepted message raises it by one, so
                            // 2 becomes 3.
                            val unread = delta.chat.tags.unread
                                ?: delta.chat.tags.createUnread()

                            unread.quantity = unread.quantity + 1
                            // Writing the tag back makes sure the chat holds the object that was
                            // just changed.
                            delta.chat.tags.unread = unread

                            messagingBinding.rvMessaging.apply {
                                // The index is taken before the move. Notifying positions 0
                                // through index covers every row that shifted: a chat at index 3
                                // moves to 0, and rows 0 to 3 are rebound.
                                val index = adapter.items.indexOf(delta)

                                adapter.items.remove(delta)
                                adapter.items.add(0, delta)

                                adapter.notifyItemRangeChanged(0, index + 1)
                            }
                        }
                    } else {
                        fragment.refreshChats()
                    }
                }

                return
            }

            "BROADCAST_MANAGER_UNREAD_INTERCOM_MESSAGES" -> {
                // This branch runs whatever tab is selected and whether or not a binding exists.
                fragment.updateUnreadBadge()
                return
            }
        }
    }
}
