/*
 * Click callback for ModalInfoDialog. Code 0 dismisses it, and any other code shows an info dialog
 * about performed services.
 */
package app.calendarsync

import com.google.firebase.messaging.AlertDialogBuilder
import app.data.TextStyler
import app.ui.helpers.AlertDialogFactory
import es.zalvivo.webel.R

class PerformedServicesAction(private val dialog: ModalInfoDialog, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> dialog.dismiss()
            else -> showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        // Does nothing when the dialog is detached.
        val context = dialog.context ?: return
        val builder = AlertDialogFactory.create(context, R.string.info_performed_services_dialog_title)
        // The message is the styled text returned by build, with the bold part marked by highlight
        // first; the only button is a negative Understood.
        val styler = TextStyler(context, R.string.info_performed_services_dialog_text)
        styler.highlight(R.string.info_performed_services_dialog_text_bold, R.style.RobotoBold14Text)
        builder.setMessage(styler.build())
        builder.setNegativeButton(R.string.understood)
        builder.show(null)
    }
}
