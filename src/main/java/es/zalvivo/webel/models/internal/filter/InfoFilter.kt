/*
 * One question filter holding the chosen answer ids, serialized alone or as a list to Gson JSON.
 */
package es.zalvivo.webel.models.internal.filter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.Serializable

class InfoFilter : Serializable{
    var anyOfThem = false
    var questionId = ""
    var answersId = arrayListOf<String>()

    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("questionId", questionId)
        json.addProperty("anyOfThem", anyOfThem)
        // The answersId key is left out entirely when no answers are chosen.
        this.childrenToJson()?.also {
            json.add("answersId", it)
        }
        return json
    }

    private fun childrenToJson(): JsonArray? {
        val jsonArray = JsonArray()
        // takeIf yields null for an empty list, which skips forEach, so the elvis returns null.
        answersId.takeIf {
            it.isNotEmpty()
        }?.forEach { answerId ->
            jsonArray.add(answerId)
        } ?: return null

        return jsonArray
    }

    companion object {
        fun isOldFilterSameAsNew(): Boolean {
            return false
        }

        /**
         * Keeps list order, and an empty list gives an empty array.
         */
        fun infoFilterListToJsonArray(infoFilter: ArrayList<InfoFilter>): JsonArray {
            val jsonArray = JsonArray()
            infoFilter.forEach {
                jsonArray.add(it.toJson())
            }
            return jsonArray
        }
    }
}
