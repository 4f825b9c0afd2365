/*
 * Loads the work area for the address's workAreaId, then switches to the main thread so
 * WorkAreaSelectionHandler can bind the address to its direction view or drop that view. The load
 * runs on the dispatcher that calls run, and the withContext scope is passed on to the handler.
 */
package app.payment

import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.city.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.CityDataLoader
import es.zalvivo.webel.models.internal.city.WorkArea

class WorkAreaFetchTask(
    private val activity: BaseActivity<*>,
    private val address: Address,
    private val direction: WebelServiceDirection,
    private val presenter: ServiceDetailsPresenter
) {
    suspend fun run() {
        val wareaId = address.workAreaId
        val workArea = CityDataLoader.loadWorkArea(activity, wareaId, false).data as WorkArea?
        withContext(Dispatchers.Main) {
            WorkAreaSelectionHandler(
                workArea = workArea,
                address = address,
                direction = direction,
                activity = activity,
                presenter = presenter
            ).invoke(this)
        }
    }
}
