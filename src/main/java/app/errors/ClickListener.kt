/*
 * A single function object that serves as either a view-click handler or a date-selection handler
 * for a bottom-sheet dialog, dispatching on kind. Kinds 2, 4, 7 and 9 expect a Calendar and
 * forward its Date. All other kinds expect a View and forward a fixed value. In every branch the
 * callback runs before the dialog is cancelled.
 */
package app.errors

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.Calendar

internal class ClickListener(
    private val callback: ((Any?) -> Unit)?,
    private val dialog: BaseModalDialog,
    private val kind: Int) : (Any?) -> Unit {

    // Date-picker variants receive a Calendar, all others the clicked View.
    override fun invoke(arg: Any?) {
        when (kind) {
            // An argument of the wrong type for the kind, or null, makes the cast throw.
            2, 4, 7, 9 -> onDateSelected(arg as Calendar)
            else -> onViewClick(arg as View)
        }
    }

    private fun onViewClick(view: View) {
        when (kind) {
            // Kind 0 is the only branch that tolerates a null callback; all other branches throw
            // on null through !!.
            0 -> {
                callback?.invoke(null)
                dialog.cancel()
            }
            1 -> {
                // Kind 1 sends a Pair of false and a new Schedule instead of a plain value.
                callback!!.invoke(false to Schedule())
                dialog.cancel()
            }
            3 -> {
                callback!!.invoke(null)
                dialog.cancel()
            }
            5 -> {
                callback!!.invoke(null)
                dialog.cancel()
            }
            6 -> {
                callback!!.invoke(null)
                dialog.cancel()
            }
            8 -> {
                callback!!.invoke(null)
                dialog.cancel()
            }
            10 -> {
                callback!!.invoke(null)
                dialog.cancel()
            }
            else -> {
                // Kinds not listed above, for example 11 or a negative value, pass false.
                callback!!.invoke(false)
                dialog.cancel()
            }
        }
    }

    private fun onDateSelected(calendar: Calendar) {
        // Both branches behave the same; kind 9 reaches the else branch.
        when (kind) {
            2, 4, 7 -> {
                callback!!.invoke(calendar.time)
                dialog.cancel()
            }
            else -> {
                callback!!.invoke(calendar.time)
                dialog.cancel()
            }
        }
    }
}
