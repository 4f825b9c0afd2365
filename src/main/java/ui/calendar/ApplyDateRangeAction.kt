/*
 * Confirms a date range: passes the shared start and end calendars to the callback as Dates, then
 * cancels the dialog.
 */
package ui.calendar

import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class ApplyDateRangeAction(
    private val callback: (Date?, Date?) -> Unit,
    private val startDate: Ref.ObjectRef<Calendar?>,
    private val endDate: Ref.ObjectRef<Calendar?>,
    private val dialog: BaseModalDialog,
) : () -> Unit {
    override fun invoke() {
        // A bound that is still unset reaches the callback as null.
        callback(startDate.element?.time, endDate.element?.time)
        dialog.cancel()
    }
}
