/*
 * Handles clicks and dialog answers on the event details screen, with the mode chosen at
 * construction. Mode 0 closes the screen with RESULT_CANCELED. Mode 2 asks to confirm deletion and
 * hands the answer to a new instance in mode 1. Mode 1 and modes above 2 start removing the event
 * in a coroutine.
 */
package app.eventdetails

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import app.model.ButtonStyle
import app.changelog.FillMode
import app.webel.util.ProfileRepository
import es.zalvivo.webel.R

internal class EventDetailsClick(
    private val activity: EventDetailsActivity,
    private val mode: Int,
) : (Any?) -> Unit {

    private fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                // An empty Intent goes with the result so the caller receives non-null data.
                this.activity.setResult(Activity.RESULT_CANCELED, Intent())
                this.activity.finish()
            }

            else -> ProfileRepository.showDialog(
                this.activity,
                R.string.want_delete_event,
                R.string.when_do_dates_availables_customers_hire_services,
                R.string.go_back,
                R.string.yes_delete,
                ButtonStyle.NEGATIVE,
                EventDetailsClick(this.activity, 1)
            )
        }
    }

    private fun onResult(result: Boolean?) {
        when (this.mode) {
            // Only a false answer acts; true or null leaves the screen as it is. The flag passed
            // on is false in mode 1 and true in every other mode that reaches here.
            1 -> if (result == false) {
                this.activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                this.activity.launchCoroutine { LoadEventSuspend(activity, false).run() }
            }

            else -> if (result == false) {
                this.activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                this.activity.launchCoroutine { LoadEventSuspend(activity, true).run() }
            }
        }
    }

    // Modes 0 and 2 handle view clicks, the other modes dialog results.
    override fun invoke(arg: Any?) {
        when (this.mode) {
            0 -> onClick(arg as View)
            1 -> onResult(arg as Boolean?)
            2 -> onClick(arg as View)
            else -> onResult(arg as Boolean?)
        }
    }
}
