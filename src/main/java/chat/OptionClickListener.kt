/*
 * Click handler that forwards a tap to the adapter's dispatchItemClick with the holder it was
 * created for. Neither the clicked view nor caseIndex changes what happens.
 */
package chat

import android.view.View
import kotlin.jvm.internal.Lambda

class OptionClickListener(
    val holder: MessageAdapter,
    val item: MessageViewHolder,
    val caseIndex: Int
) : Lambda<Unit>(1), Function1<View, Unit> {

    fun onClick(view: View) {
        holder.dispatchItemClick(item)
    }

    override fun invoke(view: View) {
        when (caseIndex) {
            0 -> onClick(view)
            1 -> onClick(view)
            else -> onClick(view)
        }
    }
}
