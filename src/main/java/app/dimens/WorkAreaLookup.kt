package app.dimens

import android.content.Context
import api.sync.CityDataLoader
import es.zalvivo.webel.models.internal.city.WorkArea

/** The work area [workAreaId] as the server has it now, or null without an id or on a failed request. */
suspend fun findWorkArea(context: Context, workAreaId: String?): WorkArea? {
    if (workAreaId == null) return null
    return CityDataLoader.loadCyroVik(context, workAreaId, false).data as WorkArea?
}
