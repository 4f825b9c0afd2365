/*
 * Parses a category's FAQ from JSON into a list of question-and-answer entries. hydrateCategoryFaq
 * fills the id and category id and hands the content array to the nested Content companion. That
 * companion builds one Content per element through hydrateContent. Both hydrate methods return the
 * instance they filled, so creating and parsing chain in one expression.
 */
package es.zalvivo.webel.models.internal.category

import android.text.SpannableStringBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CategoryFaq {

    constructor()

    var id: String = ""

    var categoryId: String = ""

    var content: ArrayList<Content> = arrayListOf()

    fun hydrateCategoryFaq(category: JsonObject): CategoryFaq {
        // Clearing first means hydrating again replaces the entries rather than appending to them.
        content.clear()

        for (key in category.keySet()) {
            val value = category[key]
            when (key) {
                "_id" -> id = value.asString
                "category" -> categoryId = value.asString
                "content" -> content.addAll(Content.hydrateContentArrayList(value.asJsonArray))
            }
        }
        return this
    }

    class Content {
        var order: Int = 0

        var question: String = ""

        /**
         * JSON parsing sets only this plain answer; spannedAnswer is set only by the constructor
         * that takes it, so each entry holds whichever form it was built with.
         */
        var answer: String? = null

        var spannedAnswer: SpannableStringBuilder? = null
        
        constructor()

        constructor(order: Int, question: String, answer: String) {
            this.order = order
            this.question = question
            this.answer = answer
        }

        constructor(order: Int, question: String, spannedAnswer: SpannableStringBuilder) {
            this.order = order
            this.question = question
            this.spannedAnswer = spannedAnswer
        }

        fun hydrateContent(category: JsonObject): Content {
            for (key in category.keySet()) {
                val value = category[key]
                when (key) {
                    "order" -> order = value.asInt
                    "question" -> question = value.asString
                    "answer" -> answer = value.asString
                }
            }
            return this
        }

        companion object {
            fun hydrateContentArrayList(jsonArray: JsonArray): ArrayList<Content> {
                val contentArrayList: ArrayList<Content> = arrayListOf()
                // Entries keep the array's order, since the order field is read but not used to
                // sort; each element must be a JSON object.
                for (jsonContent in jsonArray) {
                    contentArrayList.add(Content().hydrateContent(jsonContent.asJsonObject))
                }
                return contentArrayList
            }

        }
    }
}
