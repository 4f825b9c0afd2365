package es.zalvivo.webel.models.internal.city

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The work areas of one city, as cached with the etag they came with.
 */
class CityWorkAreas : Serializable {
    var cityId: String = ""
    var eTag: String? = null
    var workAreas: ArrayList<WorkArea> = arrayListOf()

    /**
     * Reads the "cyroVik" array; a body without it leaves the list as it was.
     */
    fun hydrateCityWorkAreas(jsonObject: JsonObject): CityWorkAreas {
        jsonObject.getAsJsonArray("cyroVik")?.let { workAreas = WorkArea.hydrateArrayListWorkAreas(it) }
        return this
    }
}
