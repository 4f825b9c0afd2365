/*
 * Adapts the fragment's button clicks to a no-argument callback. Code 0 dismisses the fragment,
 * and any other code asks whether to open the calendar.
 */
package app.calendarsync

import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import app.model.ButtonStyle
import es.zalvivo.webel.R

class CalendarDialogAction(private val fragment: AcceptanceInfoDialogFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.dismiss()
            else -> goToCalendarSettings()
        }
    }

    private fun goToCalendarSettings() {
        // Does nothing when the fragment is detached.
        val context = fragment.context ?: return
        val builder = AlertDialogBuilder.create(context, R.string.want_update_calendar, R.string.take_to_calendar_update_availability)
        builder.setPositiveStyle(ButtonStyle.NORMAL)
        builder.setNegativeStyle(ButtonStyle.GREY_STROKE)
        // Confirming opens the calendar destination; Later runs a no-op.
        builder.setPositiveButton(R.string.go_to_calendar, OpenCalendarSettingsAction(context))
        builder.setNegativeButton(R.string.later, onClick = EmptyUnitLambda.THIRD)
        builder.show(null)
    }
}
