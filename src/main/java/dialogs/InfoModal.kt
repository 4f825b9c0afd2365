package dialogs

import android.content.Context
import app.model.ButtonStyle
import com.google.firebase.messaging.AlertDialogBuilder

/**
 * A two-button notice: noText just closes it, yesText (in buttonStyle) closes it and runs
 * onYesClick.
 */
fun Context.showInfoModal(
    title: Int,
    text: Int,
    noText: Int,
    yesText: Int,
    buttonStyle: ButtonStyle = ButtonStyle.NORMAL,
    onYesClick: () -> Unit
) {
    val dialog = AlertDialogBuilder(this)
    dialog.setTitle(title)
    dialog.setMessage(text)
    dialog.setNegativeButton(noText)
    dialog.setPositiveStyle(buttonStyle)
    dialog.setPositiveButton(yesText, onYesClick)
    dialog.show(null)
}
