package app.errors

import es.zalvivo.webel.domain.chat.chat.ChatActivity

/**
 * Runs when the blocked-message dialog of a chat is cancelled. Dialog 3 is shown once the limit of
 * blocked messages is reached: the chat is then blocked here as well and shows its banner.
 */
class ErrorCancelListener(
    private val errorDialogNumber: Int,
    private val activity: ChatActivity,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (errorDialogNumber == 3) {
            activity.viewModel.chat.setChatBlocked()
            activity.showBlockedBanner()
        }
    }
}
