package app.actions

import android.app.Dialog
import android.view.View

/**
 * A click inside a dialog; [kind] 7 is the close button of the service calendar's info dialog,
 * which closes the dialog.
 */
class DialogAction(private val dialog: Dialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
