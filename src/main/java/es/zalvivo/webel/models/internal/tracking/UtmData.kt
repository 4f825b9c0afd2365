/*
 * Reads campaign attribution values from tilde-prefixed JSON keys into three strings, and
 * serializes itself back to JSON with Gson.
 */
package es.zalvivo.webel.models.internal.tracking

import app.model.parseJsonOrEmpty
import com.google.gson.Gson
import com.google.gson.JsonObject

class UtmData {
    var source = ""
    var medium = ""
    var campaign = ""

    fun hydrateUtmData(json: JsonObject): UtmData {
        // Unknown keys are ignored, so any missing key leaves its empty-string default.
        json.asMap().forEach { (key, value) ->
            when (key) {
                "~channel" -> source = value.asString
                "~feature" -> medium = value.asString
                "~campaign" -> campaign = value.asString
            }
        }
        return this
    }

    fun toJson(): JsonObject {
        val json = Gson().toJson(this)

        return json.parseJsonOrEmpty()
    }
}
