/*
 * Maps a row position in the chat options menu to an action. Position 0 closes the dialog, and
 * every other position sends a text label through the dialog's listener. It is a one-argument
 * function of View, and invoke simply forwards to handleClick.
 */
package chat

import android.view.View
import kotlin.jvm.internal.Lambda

class ChatOptionClickListener(
    private val dialog: ChatOptionsDialog,
    private val index: Int
) : Lambda<Unit>(1), Function1<View, Unit> {

    fun handleClick(view: View) {
        // Positions 1 to 4 send camera, gallery, book and editDate. Any other value, negative or
        // above 4, falls to createBudget. A null listener makes the tap do nothing.
        when (index) {
            0 -> dialog.dismiss()
            1 -> {
                val DEFAULT_VALUE = ChatOptionsDialog.DEFAULT_VALUE
                dialog.listener?.onResult(null, "camera")
            }
            2 -> {
                val DEFAULT_VALUE = ChatOptionsDialog.DEFAULT_VALUE
                dialog.listener?.onResult(null, "gallery")
            }
            3 -> {
                val DEFAULT_VALUE = ChatOptionsDialog.DEFAULT_VALUE
                dialog.listener?.onResult(null, "book")
            }
            4 -> {
                val DEFAULT_VALUE = ChatOptionsDialog.DEFAULT_VALUE
                dialog.listener?.onResult(null, "editDate")
            }
            else -> {
                val DEFAULT_VALUE = ChatOptionsDialog.DEFAULT_VALUE
                dialog.listener?.onResult(null, "createBudget")
            }
        }
    }

    override fun invoke(p1: View) {
        handleClick(p1)
    }
}
