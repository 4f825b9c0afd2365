/*
 * Forms the base of a question tree whose branches are MainToggleQuestion and whose leaves are
 * MainFinalQuestion. hydrateMainQuestionArrayList picks the subclass for each element and recurses
 * through toggle children, while findFinalQuestionById walks the same tree down to a leaf.
 */
package es.zalvivo.webel.models.internal.form

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model.BannerVisibility

abstract class MainQuestion : Serializable {
    @SerializedName("_id")
    var id = ""
    var title = ""
    var status = BannerVisibility.UNKNOWN

    fun hydrateMainQuestion(jsonObject: JsonObject): MainQuestion {
        for (property in jsonObject.entrySet()) {
            // A status int with no matching enum value becomes UNKNOWN, which
            // hydrateMainQuestionArrayList later uses to drop the entry.
            when (property.key) {
                "_id" -> id = property.value.asString
                "title" -> title = property.value.asString
                "status" -> status = BannerVisibility.values().associateBy { it.value }[property.value.asInt] ?: BannerVisibility.UNKNOWN
            }
        }
        return this
    }


    abstract fun findFinalQuestionById(questionId: String): MainFinalQuestion?

    companion object {
        // Searches depth first in list order and returns the first leaf whose id matches, so a
        // duplicate id deeper in an earlier branch shadows later ones; it returns null when
        // nothing matches or the list is empty.
        fun ArrayList<MainQuestion>.findFinalQuestionById(questionId: String): MainFinalQuestion? {
            forEach { mainQuestion ->
                val mainFinalQuestion = mainQuestion.findFinalQuestionById(questionId)
                if (mainFinalQuestion != null) {
                    return mainFinalQuestion
                }
            }
            return null
        }

        fun hydrateMainQuestionArrayList(jsonArray: JsonArray): ArrayList<MainQuestion> {
            val mainQuestionArrayList = ArrayList<MainQuestion>()
            for (array in jsonArray) {
                val jsonObject = array.asJsonObject
                // Only the presence of a "children" key chooses the toggle branch; even an empty
                // children array makes a toggle with no leaves.
                if (jsonObject.has("children")) {
                    val mainToggleQuestion = MainToggleQuestion().hydrateMainToggleQuestion(jsonObject)
                    if (mainToggleQuestion.status != BannerVisibility.UNKNOWN)
                        mainQuestionArrayList.add(mainToggleQuestion)
                } else {
                    val mainFinalQuestion = MainFinalQuestion().hydrateMainFinalQuestion(jsonObject)
                    if (mainFinalQuestion.status != BannerVisibility.UNKNOWN)
                        mainQuestionArrayList.add(mainFinalQuestion)
                }
            }
            return mainQuestionArrayList
        }
    }
}
