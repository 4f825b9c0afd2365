/*
 * Serves as a view click listener for a bottom-sheet dialog. Each click passes a yes/no flag with
 * 0 to the callback, then cancels the dialog, and the mode fixed at construction picks the flag.
 */
package app.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

internal class DialogButtonClick(
    private val callback: (Boolean, Int) -> Unit,
    private val dialog: BaseModalDialog,
    private val mode: Int,
) : (View) -> Unit {

    /**
     * Modes 0 and 2 report true, while mode 1 and any other mode report false. The callback always
     * runs before cancel() in every branch.
     */
    private fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                this.callback(true, 0)
                this.dialog.cancel()
            }

            1 -> {
                this.callback(false, 0)
                this.dialog.cancel()
            }

            2 -> {
                this.callback(true, 0)
                this.dialog.cancel()
            }

            else -> {
                this.callback(false, 0)
                this.dialog.cancel()
            }
        }
    }

    override fun invoke(view: View) {
        when (this.mode) {
            0 -> onClick(view)
            1 -> onClick(view)
            2 -> onClick(view)
            else -> onClick(view)
        }
    }
}
