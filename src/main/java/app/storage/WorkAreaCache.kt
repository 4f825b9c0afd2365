/*
 * Returns the cached CITY_WORK_AREAS entries from the ObjectBox CacheData box, or those from
 * context.getCityWorkAreas() when the box store is unavailable.
 */
package app.storage

import android.content.Context
import app.analytics.CacheBoxHolder
import app.model.getCityWorkAreas
import es.zalvivo.webel.models.internal.CacheData

object WorkAreaCache {

    /**
     * Caja de CacheData para almacenar todos los CacheData
     */
    fun cacheBox() = CacheBoxHolder.instance.boxStore?.boxFor(CacheData::class.java)

    fun getWorkAreas(context: Context): ArrayList<CacheData> {
        // An existing box with no matching entries yields an empty list, not the fallback; either
        // result is copied into a new ArrayList.
        return ArrayList(cacheBox()?.let { box ->
            box.all.filter { it.type == CacheData.CacheDataType.CITY_WORK_AREAS }.toList()
        } ?: context.getCityWorkAreas())
    }
}
