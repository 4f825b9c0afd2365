/*
 * Flags for which profile fields may be edited, filled from JSON and turned back into JSON with
 * Gson.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

class EditCapabilities : Serializable {
    var canEditEmail: Boolean
    var canEditName: Boolean
    var canEditPhone: Boolean
    var canEditImage: Boolean
    var canEditDescription: Boolean

    /**
     * Every flag starts true, so a key missing from the JSON leaves that field editable and only
     * present keys change a flag; returns this for chaining.
     */
    fun hydrateEditCapabilities(jsonObject: JsonObject): EditCapabilities {
        jsonObject.entrySet().run {
            for ((key, value) in this) {
                when (key) {
                    "canEditName" -> canEditName = value.asBoolean
                    "canEditDescription" -> canEditDescription = value.asBoolean
                    "canEditEmail" -> canEditEmail = value.asBoolean
                    "canEditImage" -> canEditImage = value.asBoolean
                    "canEditPhone" -> canEditPhone = value.asBoolean
                }
            }
        }
        return this
    }

    /**
     * Builds a new Gson on each call and writes all five flags.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    init {
        canEditName = true
        canEditDescription = true
        canEditEmail = true
        canEditImage = true
        canEditPhone = true
    }
}
