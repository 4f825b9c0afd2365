/*
 * Extends the base tag with an optional referral code: hydrateReferral runs the Tag hydration,
 * then reads "code", which stays null when absent.
 */
package es.zalvivo.webel.models.internal.user

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.Tag

import java.io.Serializable

class Referral : Tag(), Serializable {
    var code: String? = null
    fun hydrateReferral(jsonObject: JsonObject): Referral {
        super.hydrateTag(jsonObject)
        jsonObject.asMap().forEach { key, value ->
            when (key) {
                "code" -> code = value.asString
            }
        }
        return this
    }
}
