package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.city.CityCyroVik
import es.zalvivo.webel.models.internal.city.WorkArea

import jk.SingletonInitializers

import app.model.ItemVisibility
import app.model.parseJsonOrEmpty

@Keep
object CityCyroVikSingleton {
    // Lazy instantiation
    private val cityCyroVik: ArrayList<CityCyroVik> by lazy(SingletonInitializers.cityCyroVik)

    fun getCityCyroVikFromCityId(cityId: String) =
        cityCyroVik.find { it.cityId == cityId }

    fun getETagFromCityId(cityId: String): String? =
        cityCyroVik.find { it.cityId == cityId }?.eTag

    /**
     * Null means no entry exists for the city; an empty list means the entry has no visible areas.
     */
    fun getVisibleCyroVikFromCity(cityId: String): ArrayList<WorkArea>? {
        val cityCyroVik = getCityCyroVikFromCityId(cityId)
        val cyroVik = cityCyroVik?.cyroVik

        return if (cityCyroVik != null && cyroVik != null) {
            // Areas are also matched on their own cityId, so any area stored under a different
            // city is left out.
            cyroVik.filterTo(ArrayList()) { workArea ->
                workArea.cityId == cityId && workArea.status == ItemVisibility.VISIBLE
            }
        } else null
    }

    /**
     * Replaces the whole list; one entry per cache item, in cache order.
     */
    fun hydrateCityCyroVikFromCacheDataList(cacheData: ArrayList<CacheData>) {
        cityCyroVik.apply {
            clear()
            for (data in cacheData) {
                add(
                    CityCyroVik()
                    .hydrateCityCyroVik(
                        parseJsonOrEmpty(data.schema)
                    )
                    .apply {
                        eTag = data.eTag
                        // The city id comes from the first work area; an entry with no areas gets
                        // "" and matches no lookup by a real city id.
                        cityId = cyroVik.firstOrNull()?.cityId ?: ""
                    }
                )
            }
        }
    }
}
