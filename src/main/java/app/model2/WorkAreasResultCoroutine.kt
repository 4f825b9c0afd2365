/*
 * Unpacks the work-area result on the main thread. The data is cast to a nullable list and passed
 * to onLoaded, as null when missing. The activity's loading state is turned off in both branches,
 * and data that is not an ArrayList makes the cast throw.
 */
package app.model2

import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import es.zalvivo.webel.models.internal.city.WorkArea

class WorkAreasResultCoroutine(
    private val result: ApiResult,
    private val onLoaded: (ArrayList<WorkArea>?) -> Unit,
    private val activity: ZoneNotAvailableInfoActivity
) {
    fun run() {
        val workAreas = result.data as ArrayList<WorkArea>?
        if (workAreas != null) {
            onLoaded(workAreas)
            activity.setLoadingOnUi(false)
        } else {
            onLoaded(null)
            activity.setLoadingOnUi(false)
        }
    }
}
