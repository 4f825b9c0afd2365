package app.calendarsync

import com.google.firebase.messaging.t_2
import com.cyvazo.mf_2
import app.model.ButtonStyle
import es.zalvivo.webel.R

/**
 * An action of 0 dismisses the fragment; any other value opens the calendar-update prompt.
 */
class CalendarDialogAction(private val fragment: AcceptanceInfoDialogFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.dismiss()
            else -> goToCalendarSettings()
        }
    }

    private fun goToCalendarSettings() {
        // Returns without showing anything if the fragment is no longer attached.
        val context = fragment.context ?: return
        val builder = mf_2.g(context, R.string.want_update_calendar, R.string.take_to_calendar_update_availability)
        builder.s(ButtonStyle.NORMAL)
        builder.n(ButtonStyle.GREY_STROKE)
        builder.t(R.string.go_to_calendar, OpenCalendarSettingsAction(context))
        // The later button is given a no-op callback, so choosing it just closes the prompt.
        t_2.p(builder, R.string.later, EmptyUnitLambda.THIRD, 2)
        builder.a(null)
    }
}
