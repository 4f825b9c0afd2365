package app.filterflow2

import android.content.Intent
import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner

/**
 * Receives the availability filter built by the filter flow's day (kind 0) or hourly (kind 1)
 * fragment: a complete choice (true) closes the flow with the filter as "availabilityFilter", a
 * null filter clearing it; an incomplete one (false) keeps the user on the screen.
 */
class FilterFlowCallback(
    private val activity: FilterFlowActivity,
    private val kind: Int,
) : (AvailabilityFilterInner?, Boolean) -> Unit {
    override fun invoke(filter: AvailabilityFilterInner?, complete: Boolean) {
        if (!complete) return
        activity.finishWithResult(Intent().apply { putExtra("availabilityFilter", filter) })
    }
}
