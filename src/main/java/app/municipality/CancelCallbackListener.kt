/*
 * Turns a dialog cancel into a call to the result callback with null.
 */
package app.municipality

import android.content.DialogInterface

class CancelCallbackListener(
    private val callback: (result: Any?) -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        callback(null)
    }
}
