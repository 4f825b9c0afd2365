package es.zalvivo.webel.models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.form.MainToggleQuestion
import es.zalvivo.webel.models.internal.payments.Money
import app.model.BannerVisibility
import java.io.Serializable
import collections.CollectionUtils2

class ProfessionalQuestion : Serializable {
    /**
     * The professional question stored in a listings' form. Can have children, duration, and price.
     * A blank ProfessionalQuestion object can be constructed.
     */
    var questionId: String = ""
    var children: ArrayList<ProfessionalQuestion> = arrayListOf()
    var price: Int = 0
    var duration: Int = 0
    var checked: Boolean = false

    constructor()

    /**
     * ProfessionalQuestion constructor.
     * @param id The question's ID.
     */
    constructor(id: String) {
        this.questionId = id
    }

    /**
     * ProfessionalQuestion constructor.
     * @param id The question's ID.
     * @param questionPrice The question's price.
     * @param questionDuration The question's duration.
     */
    constructor(id: String, questionPrice: Int, questionDuration: Int) {
        this.questionId = id
        this.price = questionPrice
        this.duration = questionDuration
        this.checked = false
    }

    /**
     * ProfessionalQuestion constructor.
     * @param question The question to be used.
     */
    constructor(question: Question) {
        this.questionId = question.id
        this.price = question.price
        this.duration = question.duration
        this.checked = false
    }

    companion object {
        /**
         * Convert a JsonArray to a ProfessionalQuestion list
         * @param jsonArray
         */
        fun hydrateQuestionList(jsonArray: JsonArray): ArrayList<ProfessionalQuestion> {
            val questionList: ArrayList<ProfessionalQuestion> = arrayListOf()
            questionList.clear()
            jsonArray.forEach {
                val question = ProfessionalQuestion()
                question.hydrateQuestion(it.asJsonObject)
                questionList.add(question)
            }
            return questionList
        }
    }

    /**
     * Each child is hydrated recursively through hydrateQuestion, so nesting depth follows the
     * JSON.
     */
    private fun hydrateChildren(jsonArray: JsonArray): ArrayList<ProfessionalQuestion> {
        val childrenList: ArrayList<ProfessionalQuestion> = arrayListOf()
        childrenList.clear()
        jsonArray.forEach {
            val professionalQuestion = ProfessionalQuestion()
            professionalQuestion.hydrateQuestion(it.asJsonObject)
            childrenList.add(professionalQuestion)
        }
        return childrenList
    }

    /**
     * Only the amount is set; every other Money field keeps its default.
     */
    val priceAsMoney: Money get() {
        val monetaryAmount = Money()
        monetaryAmount.amount = price
        return monetaryAmount
    }

    /**
     * Leaf questions are those with an empty children list.
     */
    private fun hasChildren(): Boolean {
        return children.isNotEmpty()
    }

    /**
     * Searches a question's children to see if the final visible question is there.
     * @param mainQuestion The question to compare to.
     * @return A boolean indicating if there is a visible final question in the list.
     */
    fun hasVisibleFinalChild(mainQuestion: MainToggleQuestion): Boolean {
        // Pairs every child with every child of mainQuestion; the first leaf child whose ID
        // matches a VISIBLE question returns true. A child that has children recurses for every
        // question it is paired with, whatever that question's ID.
        if (children.isNotEmpty()) {
            for (child in children) {

                if (mainQuestion.children.isNotEmpty()) {
                    for (question in mainQuestion.children) {
                        // Search for a question with no children that is visible.
                        if (
                            !child.hasChildren() && (child.questionId == question.id) &&
                            (question.status == BannerVisibility.VISIBLE)
                        ) {
                            return true
                        } else if (child.hasChildren()) {
                            // If this question had children, check those.
                            if (child.hasVisibleFinalChild(question as MainToggleQuestion)) {
                                return true
                            }
                        }

                    }
                }

            }
        }
        return false
    }
    fun hydrateFromProfessionalQuestion(professionalQuestion: ProfessionalQuestion) {
        children.clear()
        questionId = professionalQuestion.questionId
        price = professionalQuestion.price
        duration = professionalQuestion.duration
        checked = professionalQuestion.checked
        // Shares the child objects with the source rather than copying them, so later edits to a
        // child show up in both questions.
        children.addAll(professionalQuestion.children)
    }
    fun hydrateQuestion(jsonObject: JsonObject) {
        children.clear()
        // The JSON uses "questionID", not "_id" as Question does; unknown keys are ignored and
        // missing keys keep their current values.
        jsonObject.entrySet().forEach { (key, value) ->
            key?.let {
                when (key) {
                    "questionID" -> {
                        questionId = value.asString
                    }
                    "duration" -> {
                        duration = value.asInt
                    }
                    "price" -> {
                        price = value.asInt
                    }
                    "children" -> {
                        // An empty or absent array leaves children empty because of the clear
                        // above.
                        if (CollectionUtils2.count(value.asJsonArray) != 0) {
                            children = hydrateChildren(value.asJsonArray)
                        }
                    }
                    "checked" -> {
                        checked = value.asBoolean
                    }
                }
            }
        }
    }
}
