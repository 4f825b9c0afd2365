/*
 * Holds a payment validation response read from JSON. Each field stays null unless its key is
 * present, and the "SCAURL" key fills url. Callers hydrate an instance and then read the fields
 * directly.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonObject

class ServicePaymentValidate {

    var success: Boolean? = null
    var url: String? = null
    var ended: Boolean? = null
    var token: String? = null

    fun hydrateServicePaymentValidate(jsonObject: JsonObject): ServicePaymentValidate {

        jsonObject.entrySet().forEach {
            when (it.key) {
                "success" -> success = it.value.asBoolean
                "SCAURL" -> url = it.value.asString
                "ended" -> ended = it.value.asBoolean
                "token" -> token = it.value.asString
            }
        }

        return this
    }
}
