package dismiss

import android.app.Dialog
import android.view.View

/** Closes the dialog when the view is clicked. */
class DismissClickListener(private val dialog: Dialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
