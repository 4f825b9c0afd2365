/*
 * Click handler that always puts the dialog back into choosing the anchor date and recolors the
 * labels so the start label is highlighted.
 */
package ui.calendar

import android.content.Context
import android.view.View
import app.data.DialogShareQrBinding
import kotlin.jvm.internal.Ref

class EnableRangeSelectionAction(
    private val context: Context,
    private val binding: DialogShareQrBinding,
    private val selectingStart: Ref.BooleanRef,
) : (View) -> Unit {
    override fun invoke(v: View) {
        selectingStart.element = true
        CalendarHelpers.updateDateColors(context, binding, selectingStart)
    }
}
