/*
 * Holds one form definition. It is filled either from a Gson JsonObject by hydrateForm or from
 * another Form by hydrateFromForm. The "main" key can be an array, which fills mainTable, or an
 * object, which fills mainHourly.
 */
package es.zalvivo.webel.models.internal.form

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model.PricingMode

class Form : Serializable {

    /**
     * Neither hydrate method sets or copies this.
     */
    var eTag: String? = null
    @SerializedName("_id")
    var id: String = ""
    var type: PricingMode = PricingMode.Hourly
    var categoryId: String = ""
    var mainHourly: MainHourly =  MainHourly()
    var mainTable: ArrayList<MainQuestion> = ArrayList()
    var info: ArrayList<InfoGroupQuestion> = arrayListOf()

    /**
     * Only mainTable and info are cleared first. id, type, categoryId and mainHourly keep their
     * old values when their keys are absent. Unknown keys are ignored, and this is returned so
     * calls can be chained.
     */
    fun hydrateForm(jsonObject: JsonObject): Form {
        this.mainTable.clear()
        this.info.clear()
        jsonObject.entrySet().forEach { (name, value) ->
            when (name) {
                "_id" -> this.id = value.asString
                // unknown type codes fall back to Hourly
                "type" -> this.type = PricingMode.values().associateBy { it.value }[value.asInt] ?: PricingMode.Hourly
                "categoryId" -> this.categoryId = value.asString
                "main" -> {
                    // An empty array leaves mainTable empty. An object fills the existing
                    // mainHourly in place instead of replacing it.
                    if (value is JsonArray && value.asJsonArray.asList().isNotEmpty()){
                        this.mainTable = MainQuestion.hydrateMainQuestionArrayList(value.asJsonArray)
                    } else if (value is JsonObject) {
                        this.mainHourly.hydrateMainHourly(value.asJsonObject)
                    }
                }
                "info" -> if (value.asJsonArray.asList().isNotEmpty()) {
                    this.info = InfoGroupQuestion.hydrateInfoGroupQuestionArrayList(value.asJsonArray)
                }
            }
        }
        return this
    }

    /**
     * The lists are copied into this form's own lists, but mainHourly is shared by reference.
     * After this call, changing one form's MainHourly changes the other's.
     */
    fun hydrateFromForm(form: Form) {
        this.info.clear()
        this.mainTable.clear()
        this.id = form.id
        this.type = form.type
        this.categoryId = form.categoryId
        this.mainHourly = form.mainHourly
        this.mainTable.addAll(form.mainTable)
        this.info.addAll(form.info)
    }


}
