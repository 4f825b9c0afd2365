package dismiss

import android.app.Dialog

/** Closes the dialog from a button's safe click. */
class DismissSafeClickListener(private val dialog: Dialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
