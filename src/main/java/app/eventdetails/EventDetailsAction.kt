/*
 * Action run on the event details screen. Mode 0 dispatches a back press, and any other mode asks
 * whether to stop linking the event.
 */
package app.eventdetails

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import app.model.ButtonStyle
import app.webel.util.ProfileRepository

internal class EventDetailsAction(
    private val activity: EventDetailsActivity,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        action()
    }

    private fun action() {
        when (this.mode) {
            0 -> this.activity.getOnBackPressedDispatcher().onBackPressed()

            else -> ProfileRepository.showDialog(
                this.activity,
                R.string.want_stop_linking_event,
                R.string.when_do_dates_availables_customers_hire_services,
                R.string.go_back,
                R.string.yes_delete,
                ButtonStyle.NEGATIVE,
                EventDetailsClick(this.activity, 3)
            )
        }
    }
}
