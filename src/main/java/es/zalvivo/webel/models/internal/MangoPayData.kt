package es.zalvivo.webel.models.internal

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * A card registration opened with the payment provider: what the card form needs to send the card
 * data there. Keys not listed are ignored.
 */
class MangoPayData : Serializable {
    var id = ""
    var accessKey = ""
    var preregistrationData = ""
    var cardRegistrationURL = ""

    fun hydrateMangoPayData(jsonObject: JsonObject): MangoPayData {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "_id" -> id = value.asString
                "accessKey" -> accessKey = value.asString
                "preregistrationData" -> preregistrationData = value.asString
                "cardRegistrationURL" -> cardRegistrationURL = value.asString
            }
        }
        return this
    }
}
