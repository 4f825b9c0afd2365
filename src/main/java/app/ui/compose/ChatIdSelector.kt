/*
 * Maps a ChatEntry to its chatId; INSTANCE is one shared object whose arity 1 matches its single
 * argument.
 */
package app.ui.compose

import app.navigation.ChatEntry
import kotlin.jvm.internal.Lambda

class ChatIdSelector(arity: Int) : Lambda<Long>(arity), Function1<ChatEntry, Long> {
    override fun invoke(chat: ChatEntry): Long {
        return chat.chatId
    }

    companion object {
        @JvmField
        val INSTANCE = ChatIdSelector(1)
    }
}
