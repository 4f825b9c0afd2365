/*
 * Represents a branch of the question tree that carries an icon and nested questions, and hands
 * leaf lookup to its children.
 */
package es.zalvivo.webel.models.internal.form

import com.google.gson.JsonObject

import java.io.Serializable

class MainToggleQuestion : MainQuestion(), Serializable {
    var icon = ""
    var children = ArrayList<MainQuestion>()

    fun hydrateMainToggleQuestion(jsonObject: JsonObject): MainToggleQuestion {
        super.hydrateMainQuestion(jsonObject)
        // An empty children array keeps the existing empty list; a non-empty one is hydrated
        // recursively, dropping children with UNKNOWN status.
        for (property in jsonObject.entrySet()) {
            when (property.key) {
                "icon" -> icon = property.value.asString
                "children" -> if (!property.value.asJsonArray.isEmpty()) children = hydrateMainQuestionArrayList(property.value.asJsonArray)
            }
        }
        return this
    }

    override fun findFinalQuestionById(questionId: String): MainFinalQuestion? = children.findFinalQuestionById(questionId)
}
