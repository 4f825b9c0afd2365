/*
 * Models an info answer parsed from Gson JSON: an id, a status and a nested Text with filter,
 * client and professional wording. getText picks which wording to show. hydrateInfoAnswerArrayList
 * builds lists and skips entries whose status ends up UNKNOWN.
 */
package es.zalvivo.webel.models.internal.form

import android.content.Context

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model.AppPreferences
import app.model.BannerVisibility

class InfoAnswer : Serializable {
    class Text : Serializable {
        var filter: String? = null
        var professional: String = ""
        var client: String = ""

        /**
         * Only fields whose keys are present are overwritten; the rest keep their defaults.
         */
        fun hydrateText(jsonObject: JsonObject): Text {
            jsonObject.entrySet().forEach { (name, value) ->
                when (name) {
                    "filter" -> filter = value.asString
                    "professional" -> professional = value.asString
                    "client" -> client = value.asString
                }
            }
            return this
        }
    }

    @SerializedName("_id")
    var id: String = ""
    var text: Text = Text()
    /**
     * An object with no "status" key stays UNKNOWN and is later left out by
     * hydrateInfoAnswerArrayList.
     */
    var status: BannerVisibility = BannerVisibility.UNKNOWN

    fun hydrateInfoAnswer(jsonObject: JsonObject): InfoAnswer {
        jsonObject.entrySet().forEach { (name, value) ->
            when (name) {
                "_id" -> this.id = value.asString
                // unknown status codes fall back to UNKNOWN
                "status" -> this.status = BannerVisibility.values().associateBy { it.value }[value.asInt] ?: BannerVisibility.UNKNOWN
                "text" -> this.text.hydrateText(value.asJsonObject)
            }
        }
        return this
    }

    /**
     * With isFilter true this returns the filter text, which can be null even when the other texts
     * are set. Otherwise the text depends on AppPreferences.isClientUser.
     */
    fun getText(context: Context, isFilter: Boolean = false): String? {
        if (isFilter) {
            return this.text.filter
        }
        return if (AppPreferences.isClientUser(context)) {
            this.text.client
        } else {
            this.text.professional
        }
    }
    companion object {
        /**
         * Every element must be a JSON object. The order of kept entries follows the array.
         */
        fun hydrateInfoAnswerArrayList(jsonArray: JsonArray): ArrayList<InfoAnswer> {
            val list = arrayListOf<InfoAnswer>()
            jsonArray.forEach {  element ->
                val infoAnswer = InfoAnswer().hydrateInfoAnswer(element.asJsonObject)
                if (infoAnswer.status == BannerVisibility.UNKNOWN) {
                    // Returning from the lambda skips this element, like continue in a loop.
                    return@forEach
                } else {
                    list.add(infoAnswer)
                }
            }
            return list
        }
    }

}
