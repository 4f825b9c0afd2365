package dialogs

import android.content.Context
import app.data.TextStyler
import com.google.firebase.messaging.AlertDialogBuilder

/** Ready-made pieces for the booking payment dialogs. */
object DialogFactory {

    /** A dialog builder with only its title set; the caller adds the text and buttons. */
    fun titleDialog(context: Context, titleRes: Int): AlertDialogBuilder =
        AlertDialogBuilder(context).apply { setTitle(titleRes) }

    /** The text [textRes] with its part [boldRes] in [styleRes] and its part [underlineRes] underlined. */
    fun boldText(context: Context, textRes: Int, boldRes: Int, styleRes: Int, underlineRes: Int): TextStyler =
        TextStyler(context, textRes).apply {
            applyStyle(boldRes, styleRes)
            underline(underlineRes)
        }
}
