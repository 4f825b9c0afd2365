/*
 * Tests whether a list element is a blocked-chat banner by casting it to Message and comparing its
 * type, so any other argument type throws. Two shared instances are exposed as plain static fields
 * for Java callers.
 */
package app.chat

import es.zalvivo.webel.models.internal.messaging.chat.Message
import app.model.MessageType

class BlockedChatBannerFilter(
    val kind: Int,
) : (Any?) -> Boolean {
    override fun invoke(message: Any?) = when (kind) {
        0 -> (message as Message).type == MessageType.BLOCKED_CHAT_BANNER
        else -> (message as Message).type == MessageType.BLOCKED_CHAT_BANNER
    }

    companion object {
        @JvmField
        val blockedBannerFilter: BlockedChatBannerFilter = BlockedChatBannerFilter(0)

        @JvmField
        val blockedBannerFilterCopy: BlockedChatBannerFilter = BlockedChatBannerFilter(1)
    }
}
