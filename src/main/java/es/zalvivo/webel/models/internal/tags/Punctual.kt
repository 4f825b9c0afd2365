/*
 * Holds a single-occurrence tag's date and start and end values, read from a JSON object after the
 * shared tag fields.
 */
package es.zalvivo.webel.models.internal.tags

import app.util.AppUtils
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable
import java.util.Date

class Punctual : Tag(), Serializable {
    var date = Date()
    var start = 0
    var end: Int? = null

    fun hydratePunctual(jsonObject: JsonObject): Punctual {
        super.hydrateTag(jsonObject)
        jsonObject
            .asMap()
            .forEach { entry ->
                when (entry.key) {
                    "date" -> {
                        val date = AppUtils.parseDateOnly(entry.value.asString)
                        // A null result from parseDateOnly falls back to the current moment
                        // instead of keeping the earlier value.
                        this.date = date ?: Date()
                    }
                    "start" -> start = entry.value.asInt
                    "end" -> end = entry.value.asInt
                }
            }
        return this
    }
}
