/*
 * Serializable model with one enabled flag, filled in from a Gson JsonObject by hydrateTag.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonObject
import java.io.Serializable

open class Tag : Serializable {
    var enabled = false

    /**
     * Only the enabled key is read, and any other keys are ignored; a missing key leaves the flag
     * false.
     */
    fun hydrateTag(jsonObject: JsonObject): Tag {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "enabled" -> enabled = value.asBoolean
            }
        }
        // Returns the same instance, so the call can be chained.
        return this
    }

}
