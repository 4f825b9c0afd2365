/*
 * Button click listener that cancels the dialog first and then reports the choice: kind 0 passes
 * true to the callback, and every other kind passes false.
 */
package app.errors

import android.content.DialogInterface

internal class ClickCallbackListener(private val callback: (Boolean) -> Unit, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.cancel()
                callback.invoke(true)
            }
            else -> {
                dialog.cancel()
                callback.invoke(false)
            }
        }
    }
}
