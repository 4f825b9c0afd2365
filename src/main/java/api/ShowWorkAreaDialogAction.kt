/*
 * Shows the hidden work area dialog with the area's name and passes the callback to it.
 */
package api

import android.content.Context
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.WorkArea

class ShowWorkAreaDialogAction(
    private val area: WorkArea?,
    private val context: Context,
    private val callback: (() -> Unit)
) {

    fun invoke() {
        // A null area falls back to the error string resource instead of a name.
        val areaText =
            area?.name ?: context.getString(R.string.hidden_work_area_dialog_text_with_error)
        ErrorDialogs.showHiddenWorkAreaDialog(context, areaText, callback)
    }
}
