/*
 * Holds an answer to a question (id, value, price, duration) read from Gson JSON, either one
 * object at a time or a whole array mapped element by element.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.Serializable

@Suppress("ConstCallOnCompanionProperty")
class Response : Serializable {
    /**
     * Represents a response to a question.
     * A blank Response object can be constructed.
     */
    companion object {
        /**
         * Convert a JsonArray to a Response list
         * @param jsonArray
         */
        fun hydrateResponseArrayList(jsonArray: JsonArray): ArrayList<Response> {
            // Each array element must be a JSON object, and the list keeps the array's order.
            val answerList: ArrayList<Response> = arrayListOf()
            jsonArray.forEach {
                val answer = Response()
                answer.hydrateResponse(it.asJsonObject)
                answerList.add(answer)
            }
            return answerList
        }
    }

    var questionID: String = ""
    var value: Int = 0
    var price: Int = 0
    var duration: Int = 0

    constructor()

    constructor(questionID: String, value: Int) {
        this.questionID = questionID
        this.value = value
    }

    /**
     * Unlike the two-argument constructor, this one also sets price and duration, which otherwise
     * stay 0.
     */
    constructor(questionID: String, questionPrice: Int, questionDuration: Int, value: Int) {
        this.questionID = questionID
        this.price = questionPrice
        this.duration = questionDuration
        this.value = value
    }

    /**
     * Nothing is reset first, so keys absent from the object keep the current values, which are
     * the defaults for a new Response.
     */
    fun hydrateResponse(jsonObject: JsonObject) {
        jsonObject.entrySet().forEach { (key, value) ->
            key?.let {
                when (key) {
                    "questionID" -> {
                        questionID = value.asString
                    }
                    "value" -> {
                        // The lambda parameter value shadows the property, so this is needed to
                        // assign the field.
                        this.value = value.asInt
                    }
                    "price" -> {
                        price = value.asInt
                    }
                    "duration" -> {
                        duration = value.asInt
                    }
                }
            }
        }
    }
}
