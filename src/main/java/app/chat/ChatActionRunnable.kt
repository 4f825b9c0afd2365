/*
 * Runs one chat action chosen by kind. Kinds 0 and 1 open the date editor without its flag, kinds
 * 2 and 3 open the service dialog, and any other kind turns on the loading state and starts a chat
 * load in a coroutine. The text is passed on as the date type, the service or the load label.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatActionRunnable(
    val activity: ChatActivity,
    val text: String,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> runAction()
        1 -> runAction()
        2 -> runAction()
        3 -> runAction()
        else -> runAction()
    }

    fun runAction() {
        val type = text
        val chatActivity = activity
        when (kind) {
            0 -> {
                ChatActivity.NO_FLAGS
                chatActivity.openEditDate(type, false)
            }
            1 -> {
                ChatActivity.NO_FLAGS
                chatActivity.openEditDate(type, false)
            }
            2 -> {
                ChatActivity.NO_FLAGS
                chatActivity.openServiceDialog(type)
            }
            3 -> {
                ChatActivity.NO_FLAGS
                chatActivity.openServiceDialog(type)
            }
            else -> {
                ChatActivity.NO_FLAGS
                // Loading is switched on before the coroutine is launched, so the screen already
                // shows it while LoadChatCoroutine runs.
                chatActivity.setLoadingOnUi(true)
                chatActivity.launchCoroutine {
                    LoadChatCoroutine(
                        activity = chatActivity,
                        label = type,
                    ).run()
                }
            }
        }
    }
}
