package helpers

import android.content.Context
import app.model.ButtonStyle
import com.google.firebase.messaging.AlertDialogBuilder

/** Dialogs the listing creation screens open. */
object DialogUtils {

    /**
     * Asks to confirm a step: actionLambda hears true when acceptText is pressed and false when
     * cancelText is. image, when given, is shown above the title; iconResource (a colour) marks
     * the cancel button as the alerting one; onDismiss runs when the dialog closes.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: Int,
        text: Int,
        acceptText: Int,
        cancelText: Int,
        image: Int? = null,
        iconResource: Int? = null,
        onDismiss: (() -> Unit)? = null,
        actionLambda: ((Boolean) -> Any?)? = null
    ) {
        val dialog = AlertDialogBuilder(context)
        dialog.setTitle(title)
        dialog.setMessage(text)
        image?.let { dialog.setImage(it, null, null) }
        if (iconResource != null) dialog.setNegativeStyle(ButtonStyle.ALERT)
        dialog.setPositiveButton(acceptText) { actionLambda?.invoke(true) }
        dialog.setNegativeButton(cancelText) { actionLambda?.invoke(false) }
        dialog.show(onDismiss)
    }
}
