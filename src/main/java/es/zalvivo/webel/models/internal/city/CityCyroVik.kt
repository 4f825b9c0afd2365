package es.zalvivo.webel.models.internal.city

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The work areas of one city, as cached with the etag they came with.
 */
class CityCyroVik : Serializable {
    var cityId: String = ""
    var eTag: String? = null
    var cyroVik: ArrayList<WorkArea> = arrayListOf()

    /**
     * Reads the "cyroVik" array; a body without it leaves the list as it was.
     */
    fun hydrateCityCyroVik(jsonObject: JsonObject): CityCyroVik {
        jsonObject.getAsJsonArray("cyroVik")?.let { cyroVik = WorkArea.hydrateArrayListCyroVik(it) }
        return this
    }
}
