/*
 * Models a leaf of the main question tree, adding information text for each role and a recommended
 * price and duration to the fields MainQuestion provides. hydrateMainFinalQuestion runs the base
 * hydration first and then fills its own keys from the same object.
 */
package es.zalvivo.webel.models.internal.form

import android.content.Context

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.payments.Money

import java.io.Serializable

import app.model.AppPreferences

class MainFinalQuestion : MainQuestion(), Serializable {

    var information: Information? = null
    var recommended: Recommended = Recommended()

    /**
     * Returns null for either role when the JSON had no "information" key, since information stays
     * null until that key is read.
     */
    fun getInformation(context: Context): String? {
        return if(AppPreferences.isClientUser(context)) {
            information?.client
        }else
            information?.professional
    }

    /**
     * Ends the tree search: a leaf matches only by its own id.
     */
    override fun findFinalQuestionById(questionId: String): MainFinalQuestion? = if (id == questionId) this else null

    fun hydrateMainFinalQuestion(jsonObject: JsonObject): MainFinalQuestion {
        super.hydrateMainQuestion(jsonObject)
        for (property in jsonObject.entrySet()) {
            // recommended and its money are filled in place, so keys missing inside them leave
            // duration at 0 and keep the default Money.
            when (property.key) {
                "information" -> information = Information().hydrateInformation(property.value.asJsonObject)
                "recommended" -> recommended.hydrateRecommended(property.value.asJsonObject)
            }
        }
        return this
    }


    inner class Information : Serializable {
        var professional = ""
        var client = ""
        fun hydrateInformation(jsonObject: JsonObject): Information {
            for (property in jsonObject.entrySet()) {
                when (property.key) {
                    "professional" -> professional = property.value.asString
                    "client" -> client = property.value.asString
                }
            }
            return this
        }
    }

    inner class Recommended : Serializable {
        var money = Money()
        var duration = 0
        fun hydrateRecommended(jsonObject: JsonObject): Recommended {
            for (property in jsonObject.entrySet()) {
                when (property.key) {
                    "money" -> money.hydrateMoney(property.value.asJsonObject)
                    "duration" -> duration = property.value.asInt
                }
            }
            return this
        }
    }
}
