/*
 * Click handler that switches the dialog to choosing the closing date and recolors the labels, but
 * only once a closing date already exists.
 */
package ui.calendar

import android.content.Context
import android.view.View
import app.data.DialogShareQrBinding
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DisableRangeSelectionAction(
    private val startDate: Ref.ObjectRef<Calendar?>,
    private val selectingStart: Ref.BooleanRef,
    private val context: Context,
    private val binding: DialogShareQrBinding,
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (startDate.element != null) {
            selectingStart.element = false
            CalendarHelpers.updateDateColors(context, binding, selectingStart)
        }
    }
}
