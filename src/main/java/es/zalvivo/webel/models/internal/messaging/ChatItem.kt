/*
 * Wraps a Chat as a messaging list entry whose style is the CHATS notification tab.
 */
package es.zalvivo.webel.models.internal.messaging

import app.model.NotificationTab
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import java.io.Serializable

class ChatItem : MessagingListItem, Serializable {
	override var style : NotificationTab = NotificationTab.CHATS
	var chat : Chat = Chat()
}
