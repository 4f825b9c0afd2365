/*
 * Forwards a tap on a message to the adapter. Every index, including any outside 0 to 2, calls
 * dispatchItemClick with the same holder.
 */
package chat

import android.view.View
import kotlin.jvm.internal.Lambda

class MessageActionClickListener(
    private val controller: MessageAdapter,
    private val holder: MyMessageViewHolder,
    private val index: Int
) : Lambda<Unit>(1), Function1<View, Unit> {

    fun handleClick(view: View) {
        when (index) {
            0 -> controller.dispatchItemClick(holder)
            1 -> controller.dispatchItemClick(holder)
            2 -> controller.dispatchItemClick(holder)
            else -> controller.dispatchItemClick(holder)
        }
    }

    override fun invoke(p1: View) {
        handleClick(p1)
    }
}
