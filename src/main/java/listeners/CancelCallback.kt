package listeners

import android.content.DialogInterface

/** Tells the dialog's callback that it was cancelled (back press or outside tap): it gets null. */
class CancelCallback(private val callback: ((Any?) -> Unit)?, private val kind: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        callback?.invoke(null)
    }
}
