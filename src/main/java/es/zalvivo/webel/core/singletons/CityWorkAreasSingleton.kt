/*
 * Caches one CityWorkAreas per cached JSON entry in a private list, rebuilt wholesale by
 * hydrateCityWorkAreasFromCacheDataList and read by city id. Lookups use find, so when two entries
 * share a cityId the first one wins.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.city.CityWorkAreas
import es.zalvivo.webel.models.internal.city.WorkArea

import jk.SingletonInitializers

import app.model.ItemVisibility
import app.model.parseJsonOrEmpty

@Keep
object CityWorkAreasSingleton {
    // Lazy instantiation
    private val cityWorkAreas: ArrayList<CityWorkAreas> by lazy(SingletonInitializers.cityWorkAreas)

    fun getCityWorkAreasFromCityId(cityId: String) =
        cityWorkAreas.find { it.cityId == cityId }

    fun getETagFromCityId(cityId: String): String? =
        cityWorkAreas.find { it.cityId == cityId }?.eTag

    /**
     * Gives null when the city has no entry or its workAreas is null; otherwise keeps only visible
     * areas whose own cityId also matches.
     */
    fun getVisibleWorkAreasFromCity(cityId: String): ArrayList<WorkArea>? {
        val cityWorkAreas = getCityWorkAreasFromCityId(cityId)
        val workAreas = cityWorkAreas?.workAreas

        return if (cityWorkAreas != null && workAreas != null) {
            workAreas.filterTo(ArrayList()) { workArea ->
                workArea.cityId == cityId && workArea.status == ItemVisibility.VISIBLE
            }
        } else null
    }

    fun hydrateCityWorkAreasFromCacheDataList(cacheData: ArrayList<CacheData>) {
        cityWorkAreas.apply {
            clear()
            for (data in cacheData) {
                add(
                    CityWorkAreas()
                    .hydrateCityWorkAreas(
                        parseJsonOrEmpty(data.schema)
                    )
                    .apply {
                        eTag = data.eTag
                        // The entry's cityId is copied from its first parsed work area, so an
                        // entry with no work areas gets "" and can be found only by an empty id.
                        cityId = workAreas.firstOrNull()?.cityId ?: ""
                    }
                )
            }
        }
    }
}
