/*
 * A callback that, on its first call only, posts a chat task with action 0 to the header view, 500
 * ms later.
 */
package app.chat

import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlin.jvm.internal.Ref

class ChatHeaderDelayedPost(
    private val isFirstTime: Ref.BooleanRef,
    private val activity: ChatActivity
) : () -> Unit {
    override fun invoke() {
        if (isFirstTime.element) {
            activity.binding.chatHeader.postDelayed(
                ChatActivityTask(activity, 0),
                500
            )
            // The flag is a shared reference, so clearing it makes every later call do nothing.
            isFirstTime.element = false
        }
    }
}
