package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity

/**
 * Accept action of the chat screen's error dialogs: kind 5 (the chat could not be created) tries
 * again, any other kind (the chat could not be loaded) leaves the screen.
 */
class ActionCallback(
    private val activity: ChatActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> activity.createChat()
            else -> activity.exitActivity()
        }
    }
}
