/*
 * Runs one of several actions on a service date view, chosen by index: indexes 0 and 1 both fire
 * its edit-date listener, and any other index shows a dialog explaining that the service can be
 * finished whenever wanted.
 */
package app.ui2

import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.components.WebelServiceDate as RequestDateView
import es.zalvivo.webel.R

private class FinishDialogAction(
    private val owner: RequestDateView,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> owner.onEditDateClickListener?.invoke()
            1 -> owner.onEditDateClickListener?.invoke()
            else -> {
                // Every index other than 0 or 1 lands here, negative ones included; the dialog is
                // built from the view's own context.
                AlertDialogBuilder(owner.context).apply {
                    setTitle(R.string.finish_whenever_you_want_dialog_title)
                    setMessage(R.string.finish_whenever_you_want_dialog_text)
                    setNegativeButton(R.string.understood, onClick = EmptyCallback.singletonEleven)
                    show(EmptyCallback.singletonTwelve)
                }
            }
        }
    }
}
