/*
 * Builds a tree of selected question queries that follows the nesting of a form's question table,
 * and turns it into Gson JSON. createQuestionJson copies the inputs and walks the table
 * recursively through getParent. Each toggle question that holds at least one selected descendant
 * is wrapped in a new parent node. toJson is then called on each top-level node, and it recurses
 * through childrenToJson. The lowCaseId flag is passed down the whole recursion and picks the JSON
 * key names.
 */
package es.zalvivo.webel.models.internal.filter

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.form.MainToggleQuestion

import java.io.Serializable

class QuestionQuery(): Serializable  {
    var questionID:String = ""
    var children:ArrayList<QuestionQuery> = ArrayList()
    /**
     * Defaults to 0; in lowCaseId mode "quantity" is only written when this is above 0.
     */
    var number:Int = 0

    constructor(questionID: String, number: Int): this() {
        this.questionID = questionID
        this.number = number
    }

    constructor(questionId: String): this() {
        this.questionID = questionId
    }

    /**
     * Returns null rather than an empty array, so that toJson leaves out the "children" key for
     * leaf nodes.
     */
    private fun childrenToJson(lowCaseId: Boolean=false): JsonArray? {
        val jsonArray = JsonArray()
        if (children.isEmpty()) {
            return null
        }
        for (item in children) {
            jsonArray.add(item.toJson(lowCaseId))
        }
        return jsonArray
    }

    /**
     * "number" is written in both modes. For example, questionID "q1", number 0 and lowCaseId true
     * gives {"questionId":"q1","number":0} with no "quantity" key.
     */
    fun toJson(lowCaseId: Boolean=false): JsonObject {
        val jsonObject = JsonObject()
        if (lowCaseId) {
            jsonObject.addProperty("questionId", questionID)
            number.takeIf { it > 0 }?.let {  y ->
                jsonObject.addProperty("quantity", y) }
        } else {
            jsonObject.addProperty("questionID", questionID)
            jsonObject.addProperty("number", number)
        }
        jsonObject.addProperty("number", number)
        val children = childrenToJson(lowCaseId)
        children?.let {
            jsonObject.add("children", it)
        }
        return jsonObject
    }

    companion object {

        /**
         * Only the roots of the tree are added to the array; deeper nodes appear nested under
         * "children".
         */
        fun createQuestionJson(questionQuery:ArrayList<QuestionQuery>, mainTable: ArrayList<MainQuestion>, lowCaseId: Boolean=false): JsonArray {
            //Step one: Create a list of Children
            //Step Two: recursively look for parents in the list and add Children
            //Step three: Create list to return only first nodes
            val jsonArray = JsonArray()
            for (item in createQuestionTree(questionQuery, mainTable)){
                jsonArray.add(item.toJson(lowCaseId))
            }
            return jsonArray
        }

        /**
         * The lists are copied, but the QuestionQuery objects are the same ones the caller passed
         * in.
         */
        private fun createQuestionTree(questionsQuery:ArrayList<QuestionQuery>, mainTable: ArrayList<MainQuestion>): ArrayList<QuestionQuery>{
            val parents = ArrayList<QuestionQuery>()
            val datasource = ArrayList<MainQuestion>()
            parents.addAll(questionsQuery)
            datasource.addAll(mainTable)
            return getParent(parents, datasource)

        }

        /**
         * The result follows the table's order, not the query order. Queries whose IDs are not in
         * the table are dropped. Example: table [toggle A{B, C}, D] with queries [C, D] gives
         * [A{children:[C]}, D].
         */
        private fun getParent(questionsQuery:ArrayList<QuestionQuery>, datasource: ArrayList<MainQuestion>): ArrayList<QuestionQuery>{
            val list = ArrayList<QuestionQuery>()
            for (question in datasource) {
                if (question is MainToggleQuestion) {
                    val children = getParent(questionsQuery, question.children)
                    if (children.isNotEmpty()) {
                        // The made-up parent keeps number 0, so in lowCaseId mode it gets no
                        // "quantity".
                        val parent = QuestionQuery(question.id)
                        parent.children.addAll(children)
                        list.add(parent)
                    }
                } else   {
                    // Only the first query with a matching ID is used; if the table repeats an ID,
                    // that same query object is added again.
                    val child = questionsQuery.find { g -> g.questionID == question.id }
                    child?.let {
                        list.add(child)
                    }
                }
            }
            return list
        }

    }

}
