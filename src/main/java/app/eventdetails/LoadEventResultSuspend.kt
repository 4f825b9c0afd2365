/*
 * Ends an event removal. Any Boolean in the result stops the loading UI with a 1000 ms hide delay
 * and an EventDeletedAction callback, while null data only stops the loading.
 */
package app.eventdetails

import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import app.badges.ApiResult

internal class LoadEventResultSuspend(
    private val resultHolder: ApiResult,
    private val activity: EventDetailsActivity,
    private val showErrorDialog: Boolean,
) {

    suspend fun run() {
        val value = this.resultHolder.data
        // Both true and false count as success here. Data of another type makes the cast throw a
        // ClassCastException.
        val it = value as Boolean?
        if (it != null) {
            this.activity.setLoadingOnUi(
                false,
                hideAfterMillis = 1000L,
                callback = EventDeletedAction(this.showErrorDialog, this.activity, 6)
            )
        } else {
            this.activity.setLoadingOnUi(false)
        }
    }
}
