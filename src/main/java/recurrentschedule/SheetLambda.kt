/*
 * Routes a click or a numeric callback to one of two actions chosen by kind. Kind 0 closes the
 * dialog only when it is cancelable; any other kind reports a disabled-hour selection.
 */
package recurrentschedule

import android.view.View
import kotlin.jvm.internal.Lambda

class SheetLambda(
    val dialog: RecurrentHourSelectorDialog,
    val kind: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it: View = p1 as View
                if (dialog.isCancelable) {
                    dialog.dismiss()
                }
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val numberOfCallsAllowed: Int = (p1 as Number).toInt()
                // The result carries no value, so the event string alone identifies it.
                dialog.listener?.onResult(null, "recurrentHourDisabledSelected")
            }
        }
        return Unit
    }
}
