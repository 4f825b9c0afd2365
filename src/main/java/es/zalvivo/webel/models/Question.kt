/*
 * Builds a tree of questions from Gson JSON, reading localized title and information text through
 * an Android Context and linking each child back to its parent. hydrateQuestion recurses through
 * hydrateChildren, so every level is cleared, filled and then parented by its own call.
 */
package es.zalvivo.webel.models

import android.content.Context
import app.model.getLocalizedString
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import collections.CollectionUtils2

@Suppress("ConstCallOnCompanionProperty")
class Question : Serializable {
    /**
     * The question object. Can be a group, checkbox, map, number, or radio question.
     * A blank Question object can be constructed.
     */
    var children: ArrayList<Question> = arrayListOf()

    /*
     * Type of question.
     */
    enum class Type(val value: Int) : Serializable {
        // The numeric codes match the "type" integers in the JSON; getType maps them back, e.g. 4
        // becomes Radio.
        Group(0),
        Checkbox(1),
        Map(2),
        Number(3),
        Radio(4);
    }

    @SerializedName("_id")
    var id: String = ""
    var duration: Int = 0
    /**
     * Set only by a parent's hydrateQuestion; it stays null for roots and for questions built with
     * the constructors.
     */
    var parent: Question? = null
    var price: Int = 0
    var title: String = ""
    var information: String = ""
    var type: Type = Type.Number
    var icon: String = ""

    constructor()


    /**
     * The given children are copied into this question's own list, but their parent is not set.
     */
    constructor(title: String, children: ArrayList<Question>) {
        this.title = title
        this.children.addAll(children)
    }

    constructor(title: String) {
        this.title = title
    }

    fun hasChild(): Boolean {
        return children.isNotEmpty()
    }

    private fun hydrateChildren(
        context: Context,
        jsonArray: JsonArray
    ): ArrayList<Question> {
        val childrenList: ArrayList<Question> = arrayListOf()
        childrenList.clear()
        jsonArray.forEach {
            val child = Question()
            child.hydrateQuestion(context, it.asJsonObject)
            childrenList.add(child)
        }
        return childrenList
    }

    private fun setQuestionParent(question: Question) {
        parent = question
    }

    // Sets the type matching the given value, falling back to Number.
    private fun getType(value: Int) {
        type = Type.values().associateBy { it.value }[value] ?: Type.Number
    }

    fun hydrateQuestion(context: Context, jsonObject: JsonObject) {
        // Only children is reset; other fields keep their earlier values when their keys are
        // absent.
        children.clear()
        jsonObject.entrySet().forEach { (key, value) ->
            key?.let {
                when (key) {
                    "_id" -> {
                        id = value.asString
                    }
                    "title" -> {
                        title = getLocalizedString(value.asJsonObject, context)
                    }
                    "information" -> {
                        // A JSON null prints as "null", so a null information field becomes an
                        // empty string instead of going through localization.
                        information =
                            if (value.toString() == "null") "" else getLocalizedString(
                                value.asJsonObject,
                                context
                            )
                    }
                    "type" -> {
                        getType(value.asInt)
                    }
                    "price" -> {
                        price = value.asInt
                    }
                    "duration" -> {
                        duration = value.asInt
                    }
                    "icon" -> {
                        icon = value.asString

                    }
                    "children" -> {
                        // An empty array leaves children cleared; otherwise each element is
                        // hydrated recursively into a new list.
                        if (CollectionUtils2.count(value.asJsonArray) != 0) {
                            children = hydrateChildren(context, value.asJsonArray)
                        }
                    }
                }
            }
        }
        // Parent links are set after all keys are read, so the children exist wherever "children"
        // appears in the object.
        if (hasChild()) {
            children.forEach {
                it.setQuestionParent(this)
            }
        }
    }
}
