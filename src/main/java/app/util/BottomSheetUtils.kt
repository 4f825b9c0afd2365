package app.util

import android.app.Dialog
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opening of the app's bottom-sheet dialogs. */
object BottomSheetUtils {
    /**
     * Puts the dialog's sheet [sheet] in [state] (3, expanded, opens it fully) and shows [dialog].
     * [lookup] names the behavior lookup, which throws when the sheet has no behavior.
     */
    @JvmStatic
    fun expandAndShow(sheet: FrameLayout, lookup: String, state: Int, dialog: Dialog) {
        val behavior = checkNotNull(BottomSheetBehavior.from(sheet)) { lookup }
        behavior.state = state
        dialog.show()
    }

    @JvmStatic
    fun expand(sheet: FrameLayout, lookup: String, state: Int, dialog: Dialog) = expandAndShow(sheet, lookup, state, dialog)
}
