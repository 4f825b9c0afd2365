package app.dimens

import android.content.Context
import api.sync.CityDataLoader
import es.zalvivo.webel.core.singletons.WorkAreasSingleton
import es.zalvivo.webel.models.internal.city.WorkArea

/**
 * The work area with [id]: the one already loaded when there is one, otherwise it is fetched
 * (no loading indicator). Null without an id or when the fetch fails.
 */
suspend fun Context.findWorkArea(id: String?): WorkArea? {
    if (id == null) return null
    WorkAreasSingleton.workAreas.firstOrNull { it.id == id }?.let { return it }
    return CityDataLoader.loadWorkArea(this, id, false).data as WorkArea?
}

/** The same lookup, for callers that pass the context as an argument. */
@JvmName("findWorkAreaFor")
suspend fun findWorkArea(context: Context, workAreaId: String?): WorkArea? = context.findWorkArea(workAreaId)
