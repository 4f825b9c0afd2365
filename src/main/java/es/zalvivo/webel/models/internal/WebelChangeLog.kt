/*
 * Builds changelog entries from Gson JSON; the companion creates one instance per array element
 * and fills it through the instance hydrator, which delegates the nested resource object.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.objectbox.annotation.Entity
import java.io.Serializable

@Entity
class WebelChangeLog : Serializable {
    var title = ""
    var body = ""
    var resource: Resource = Resource()
    fun hydrateWebelChangeLog(jsonObject: JsonObject) {
        jsonObject.entrySet().forEach {
            // Other keys are ignored, so missing fields keep their defaults.
            when (it.key) {
                "title" -> title = it.value.asString
                "body" -> body = it.value.asString
                "resource" -> resource.hydrateWebelResource(it.value.asJsonObject)
            }
        }
    }

    var dbId: Long = 0

    companion object {
        fun hydrateWebelChangeLogArrayList(jsonArray: JsonArray): ArrayList<WebelChangeLog> {
            val list = arrayListOf<WebelChangeLog>()
            // An empty array gives an empty list; each element must be a JSON object.
            jsonArray.forEach {
                val webelChangeLog = WebelChangeLog()
                webelChangeLog.hydrateWebelChangeLog(it.asJsonObject)
                list.add(webelChangeLog)
            }
            return list
        }
    }
}
