/*
 * Opens the request detail dialog with the message, then runs the optional callback immediately.
 */
package api

import android.content.Context

class ShowMessageAction(private val context: Context, private val message:String, private val callback:(()->Unit)?) : () -> Unit{
    override fun invoke() {
        ErrorDialogs.openRequestDetail(context, message)
        callback?.invoke()
    }
}
