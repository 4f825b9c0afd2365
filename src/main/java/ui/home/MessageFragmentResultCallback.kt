/*
 * Handles activity results for the message fragment, with a selector fixed at construction
 * choosing the reaction. Only branch 0 acts whatever the result code is; every other branch needs
 * RESULT_OK.
 */
package ui.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.platform.home.MessageFragment

class MessageFragmentResultCallback(
    val fragment: MessageFragment,
    val selector: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            0 -> {
                // The chat list is refreshed even for a canceled result.
                fragment.refreshChatList()
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Branches 1 and 2 both ask the host to recreate the screen.
                    fragment.callback?.onResult(null, "recreate")
                }
            }

            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.callback?.onResult(null, "recreate")
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Chats are reloaded before the host is asked to re-initialize badges.
                    fragment.reloadChats()
                    fragment.callback?.onResult(null, "initBadges")
                }
            }

        }
    }

}
