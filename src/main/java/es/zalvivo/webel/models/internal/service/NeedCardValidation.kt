/*
 * Fills a card-validation requirement from one JsonObject. The base Tag fields are filled first
 * through hydrateTag on the same object, then type and card are read from the same entries, and
 * the receiver is returned so calls chain.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable
import app.model.PaymentFrequency

class NeedCardValidation : Tag(), Serializable {
    var type: PaymentFrequency = PaymentFrequency.UNKNOWN
    var card: String = ""

    fun hydrateNeedValidation(jsonObject: JsonObject): NeedCardValidation {
        super.hydrateTag(jsonObject)
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "type" -> type = PaymentFrequency.values().associateBy { it.value }[value.asInt] ?: PaymentFrequency.UNKNOWN
                "card" -> card = value.asString
            }
        }
        return this
    }
}
