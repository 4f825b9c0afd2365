/*
 * Holds one info-group question, with its wording for each audience, its answers, its input type
 * and its visibility, filled by hand from a Gson JsonObject. hydrateInfoGroupQuestionArrayList
 * makes a fresh object for each element and lets hydrateInfoGroupQuestion overwrite the defaults
 * key by key. The filter helpers all go through getFilterAnswer, so they agree on which answer is
 * the filter one.
 */
package es.zalvivo.webel.models.internal.form

import android.content.Context

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.filter.InfoFilter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model.AppPreferences
import app.model.BannerVisibility
import app.model.InputType

class InfoGroupQuestion : Serializable {
    var required = false

    /**
     * The annotation only matters to Gson reflection; hydrateInfoGroupQuestion reads the "_id" key
     * itself.
     */
    @SerializedName("_id")
    var id = ""
    var question = Question()
    var answers = ArrayList<InfoAnswer>()
    var type = InputType.UNKNOWN
    var status = BannerVisibility.UNKNOWN


    /**
     * Picks the first answer whose text carries a filter string, or null when none does, in which
     * case the filter helpers return null or false.
     */
    private fun getFilterAnswer(): InfoAnswer? {
        return answers.find { it.text.filter != null }
    }

    fun getFilterAnswerText(): String? {
        return getFilterAnswer()?.text?.filter
    }

    /**
     * isFilter wins over the user role: with isFilter true even a client gets question.filter,
     * which is null when the JSON had no "filter" key.
     */
    fun getQuestionText(context: Context, isFilter :Boolean = false): String? = when {
        isFilter -> question.filter
        AppPreferences.isClientUser(context) -> question.client
        else -> question.professional
    }


    val twoOptionsFilterAnswerId: String? get() {
        return getFilterAnswer()?.id
    }

    /**
     * Jeżeli pytanie jest typu TwoOptions to sprawdzam czy jest obecna odpowiedź id w answers filtra
     */
    fun isTwoOptionsQuestionSelected(infoFilter: InfoFilter?): Boolean {
        val id = twoOptionsFilterAnswerId ?: return false
        return infoFilter?.answersId?.any { it == id } ?: false
    }

    /**
     * Only RADIO and TWO_OPTIONS questions can hide; it returns true as soon as one answer is both
     * checked among the given question's children, matched by questionId equal to the answer id,
     * and marked HIDDEN.
     */
    fun needHideBecauseChild(professionalQuestion: ProfessionalQuestion): Boolean {
        if (type == InputType.RADIO || type == InputType.TWO_OPTIONS) {
            answers.forEach { answer ->
                if (professionalQuestion.children.firstOrNull { it.questionId == answer.id }?.checked == true &&
                    answer.status == BannerVisibility.HIDDEN
                )
                    return true
            }
        }
        return false
    }

    fun hydrateInfoGroupQuestion(jsonObject: JsonObject): InfoGroupQuestion {
        for (property in jsonObject.entrySet()) {
            val key = property.key
            val jsonElement = property.value
            // Keys absent from the JSON keep their defaults and unknown keys are ignored; an empty
            // answers array also leaves the current list, and a type or status int with no
            // matching enum value becomes UNKNOWN.
            when (key) {
                "_id" -> id = jsonElement.asString
                "question" -> question.hydrateQuestion(jsonElement.asJsonObject)
                "answers" -> { if (!jsonElement.asJsonArray.isEmpty()) answers = InfoAnswer.hydrateInfoAnswerArrayList(jsonElement.asJsonArray) }
                "type" -> type = InputType.values().associateBy { it.value }[jsonElement.asInt] ?: InputType.UNKNOWN
                "status" -> status = BannerVisibility.values().associateBy { it.value }[jsonElement.asInt] ?: BannerVisibility.UNKNOWN
                "required" -> required = jsonElement.asBoolean
            }
        }
        return this
    }

    class Question : Serializable {
        var professional = ""
        var client = ""
        var filter: String? = null
        fun hydrateQuestion(jsonObject: JsonObject): Question {
            for (property in jsonObject.entrySet()) {
                when (property.key) {
                    "professional" -> professional = property.value.asString
                    "client" -> client = property.value.asString
                    "filter" -> filter = property.value.asString
                }
            }
            return this
        }
    }

    companion object {
        fun hydrateInfoGroupQuestionArrayList(jsonArray: JsonArray): ArrayList<InfoGroupQuestion> {
            val infoGroupQuestionArrayList = ArrayList<InfoGroupQuestion>()
            for (array in jsonArray) {
                val infoGroupQuestion = InfoGroupQuestion()
                infoGroupQuestion.hydrateInfoGroupQuestion(array.asJsonObject)
                // Entries whose type or status stayed UNKNOWN are dropped, so the list can be
                // shorter than the array.
                if (infoGroupQuestion.status != BannerVisibility.UNKNOWN && infoGroupQuestion.type != InputType.UNKNOWN) {
                    infoGroupQuestionArrayList.add(infoGroupQuestion)
                }
            }
            return infoGroupQuestionArrayList
        }
    }

}
