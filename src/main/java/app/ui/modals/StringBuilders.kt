package app.ui.modals

import android.content.Context
import com.google.firebase.messaging.AlertDialogBuilder

/** Builders of the app's information dialogs. */
object StringBuilders {
    /** A dialog with the title [titleRes] and the text [textRes], its buttons still to be set. */
    @JvmStatic
    fun createDialog(context: Context, titleRes: Int, textRes: Int): AlertDialogBuilder =
        AlertDialogBuilder(context).apply {
            setTitle(titleRes)
            setMessage(textRes)
        }

    @JvmStatic
    fun createAlertDialog(context: Context, titleRes: Int, textRes: Int): AlertDialogBuilder = createDialog(context, titleRes, textRes)
}
