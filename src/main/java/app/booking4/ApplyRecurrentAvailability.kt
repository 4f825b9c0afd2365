/*
 * Moves a recurrent-availability result into the presenter's state on the main thread, as
 * LoadAvailability calls it, then refreshes the presenter. A null payload leaves the stored
 * availability untouched and only triggers the refresh.
 */
package app.booking4

import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import tracking.AnalyticsTracker
import app.badges.ApiResult
import app.model.HiringFunnelTracker
import collections.CollectionUtils

class ApplyRecurrentAvailability(
    private val availability: ApiResult,
    private val presenter: DetailsProfessionalController
) {
    suspend operator fun invoke() {
        val autoSuggest = availability.data as RecurrentAvailability?
        if (autoSuggest != null) {
            // Sorting happens in place, so the payload's own schedule list is reordered too.
            autoSuggest.schedules.sortWith(compareBy { it.date })
            HiringFunnelTracker.instance.trackDatesSelected()
            presenter.state.professionalAvailability.clear()
            presenter.state.professionalAvailability.addAll(autoSuggest.schedules)
            presenter.refresh()
        } else {
            presenter.refresh()
        }
    }
}
