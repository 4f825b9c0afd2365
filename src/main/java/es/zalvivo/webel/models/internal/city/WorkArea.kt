package es.zalvivo.webel.models.internal.city

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.model.ItemVisibility
import java.io.Serializable

/**
 * A zone of a city where professionals work, drawn on the map as the polygon of its perimeter.
 */
class WorkArea : Serializable {
    var id: String = ""
    var name: String = ""
    var cityId: String = ""
    var status: ItemVisibility = ItemVisibility.UNKNOWN
    var perimeter: ArrayList<Coordinate> = arrayListOf()
    /**
     * Id of the polygon drawn for this area on a map, while one is.
     */
    var polygonId: String? = null

    /**
     * Keys it doesn't list are ignored; a status code with no ItemVisibility becomes UNKNOWN.
     */
    fun hydrateWorkArea(jsonObject: JsonObject): WorkArea {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "_id" -> id = value.asString
                "name" -> name = value.asString
                "cityId" -> cityId = value.asString
                "status" -> status = ItemVisibility.values().associateBy { it.value }[value.asInt] ?: ItemVisibility.UNKNOWN
                "perimeter" -> perimeter = value.asJsonArray.mapTo(ArrayList()) {
                    Coordinate().hydrateCoordinate(it.asJsonObject)
                }
            }
        }
        return this
    }

    companion object {
        fun hydrateArrayListWorkAreas(jsonArray: JsonArray): ArrayList<WorkArea> =
            jsonArray.mapTo(ArrayList()) { WorkArea().hydrateWorkArea(it.asJsonObject) }

        /**
         * The names of the areas, in list order, separated by commas.
         */
        fun getWorkAreasNameForList(workAreas: ArrayList<WorkArea>): String =
            workAreas.joinToString(", ") { it.name }
    }
}
