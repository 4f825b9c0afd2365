/*
 * Holds an hourly entry's id and its recommended money, filled in place from a Gson JsonObject;
 * missing keys leave the empty id and the default Money untouched.
 */
package es.zalvivo.webel.models.internal.form

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.payments.Money

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MainHourly : Serializable {

    @SerializedName("_id")
    var id = ""
    var recommended = Recommended()
    fun hydrateMainHourly(jsonObject: JsonObject): MainHourly {
        for (property in jsonObject.entrySet()) {
            when (property.key) {
                "_id" -> id = property.value.asString
                "recommended" -> recommended.hydrateRecommended(property.value.asJsonObject)
            }
        }
        return this
    }


    inner class Recommended : Serializable {
        var money = Money()
        /**
         * Only the "money" key is read; other keys in the recommended object are ignored.
         */
        fun hydrateRecommended(jsonObject: JsonObject): Recommended {
            for (property in jsonObject.entrySet()) {
                when (property.key) {
                    "money" -> money.hydrateMoney(property.value.asJsonObject)
                }
            }
            return this
        }
    }
}
