/*
 * Fetches the dates on which the current service may be cancelled, then switches to the main
 * dispatcher so LoadCancelDatesCoroutine can update views with the result.
 */
package canceldate

import api.sync.ApiRequests2
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchCancelInfoCoroutine(
    private val activity: CancelDateActivity,
) {
    suspend fun run() {
        val serviceId = activity.cancelModel.serviceId
        val state = ApiRequests2.getAllowedCancelDates(activity, serviceId)
        withContext(Dispatchers.Main) {
            LoadCancelDatesCoroutine(state, activity).run()
        }
    }
}
