package app.util

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Small helpers: bottom sheets, texts from resources, and joining texts. */
object Helpers {
    /**
     * Puts the bottom sheet [bottomSheet] of [dialog] in [state] (a BottomSheetBehavior state,
     * such as STATE_EXPANDED) and shows the dialog. [label] names the lookup for error messages.
     */
    @JvmStatic
    fun showBottomSheet(bottomSheet: View, label: String, state: Int, dialog: Dialog) {
        BottomSheetBehavior.from(bottomSheet).state = state
        dialog.show()
    }

    @JvmStatic fun setupBottomSheet(bottomSheet: View, label: String, state: Int, dialog: Dialog) = showBottomSheet(bottomSheet, label, state, dialog)
    @JvmStatic fun expandAndShow(bottomSheet: View, label: String, state: Int, dialog: Dialog) = showBottomSheet(bottomSheet, label, state, dialog)
    @JvmStatic fun setBottomSheetState(bottomSheet: View, label: String, state: Int, dialog: Dialog) = showBottomSheet(bottomSheet, label, state, dialog)
    @JvmStatic fun expandBottomSheet(bottomSheet: View, label: String, state: Int, dialog: Dialog) = showBottomSheet(bottomSheet, label, state, dialog)

    /** Shows the string [stringRes] in [textView]. */
    @JvmStatic
    fun setTextResource(stringRes: Int, textView: TextView) {
        textView.text = textView.context.getString(stringRes)
    }

    /** [first] followed by [second], as Kotlin's string + writes them (a null one reads "null"). */
    @JvmStatic fun appendString(first: String?, second: Any?): String = first + second
    @JvmStatic fun joinStrings(first: String?, second: Any?): String = first + second
}
