package app.pricing

import android.content.Context
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R

/** The explanation of a price or duration question, in a dialog closed by its only button. */
fun showInformationDialog(context: Context, information: String) {
    val dialog = AlertDialogBuilder(context)
    dialog.setMessage(information)
    dialog.setNegativeButton(R.string.understood)
    dialog.show(null)
}
