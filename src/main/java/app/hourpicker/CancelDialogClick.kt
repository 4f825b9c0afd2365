/*
 * Cancels the bottom sheet dialog it was built with whenever it is invoked as a view click
 * callback. The action code is stored, but every value, including those outside 0 to 10, leads to
 * the same cancel call.
 */
package app.hourpicker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

internal class CancelDialogClick(private val dialog: BaseModalDialog, private val action: Int) : (View) -> Unit {

    fun cancelDialog(view: View) {
        dialog.cancel()
    }

    override fun invoke(view: View) {
        when (this.action) {
            0 -> cancelDialog(view)
            1 -> cancelDialog(view)
            2 -> cancelDialog(view)
            3 -> cancelDialog(view)
            4 -> cancelDialog(view)
            5 -> cancelDialog(view)
            6 -> cancelDialog(view)
            7 -> cancelDialog(view)
            8 -> cancelDialog(view)
            9 -> cancelDialog(view)
            10 -> cancelDialog(view)
            else -> cancelDialog(view)
        }
    }
}
