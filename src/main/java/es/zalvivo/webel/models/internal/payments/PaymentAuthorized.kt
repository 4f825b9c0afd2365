/*
 * Reads a payment authorization response from JSON: a success flag, an optional URL and token, and
 * nested Additional details with an end flag and an error code. Hydration sets only the keys that
 * are present, leaving the defaults false, null and Unknown otherwise, and returns the instance
 * for chaining. toString gives a one-line summary that includes the nested details.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import app.model.ApiErrorCode

import java.io.Serializable

class PaymentAuthorized : Serializable {
    var success : Boolean = false
    /**
     * A nested class rather than an inner one, so it can be created without a PaymentAuthorized.
     */
    class Additional : Serializable {
        var ended: Boolean = false
        var errorCode: ApiErrorCode = ApiErrorCode.Unknown
        /**
         * Each time "errorCode" appears, the lookup map is rebuilt from all ApiErrorCode values;
         * if two entries share a code, associateBy keeps the last one.
         */
        fun hydrateAdditional(jsonObject: JsonObject ): Additional {
            for ( item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
                val key : String = item.key
                val jsonElement : JsonElement = item.value
                when(key){
                    "ended"       -> this.ended = jsonElement.asBoolean
                    // Unrecognised codes fall back to Unknown
                    "errorCode"   -> errorCode = ApiErrorCode.values().associateBy { it.code }[jsonElement.asInt] ?: ApiErrorCode.Unknown
                }
            }
            return this
        }
        override fun toString(): String {
            return "Ended: $ended, errorCode: ${errorCode.name}"
        }
    }
    var url :           String? = null
    var token :         String? = null
    var additional : Additional = Additional()


    /**
     * The url field comes from the "SCAURL" key; additional is filled in place, so its defaults
     * survive a missing key.
     */
    fun hydratePaymentAuthorized(jsonObject: JsonObject): PaymentAuthorized {
        for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
            val key : String = item.key
            val jsonElement : JsonElement = item.value
            when(key){
                "success"   -> this.success = jsonElement.asBoolean
                "additional"   -> this.additional.hydrateAdditional(jsonElement.asJsonObject)
                "SCAURL"        -> this.url = jsonElement.asString
                "token"         -> this.token = jsonElement.asString
            }
        }
        return this
    }

    override fun toString(): String = "Success: $success, Additional: $additional, Url: $url, Token: $token"
}
