/*
 * Holds a weekly repeating tag. hydrateRecurrent reads the shared tag fields, a date and a list of
 * weekday numbers from JSON. getAllDaysAsString then joins those numbers into one readable phrase,
 * using localized day names and a localized word for and before the last day.
 */
package es.zalvivo.webel.models.internal.tags

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.AppUtils
import app.util.strings
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class Recurrent : Tag(), Serializable {
    var date: Date = Date()
    var days: ArrayList<Int> = arrayListOf()

    fun hydrateRecurrent(jsonObject: JsonObject): Recurrent {
        super.hydrateTag(jsonObject)
        jsonObject.asMap().forEach { entry ->
            when (entry.key) {
                "date" -> {
                    val date = AppUtils.parseDateOnly(entry.value.asString)
                    this.date = date ?: Date()
                }
                "weekDays" -> {
                    // This appends rather than replaces, so hydrating the same instance twice
                    // duplicates the weekdays.
                    this.days.addAll(Gson().fromJson(entry.value.asJsonArray, Array<Int>::class.java))
                }
            }
        }
        return this
    }

    fun getAllDaysAsString(): String {
        var allDaysInOneString = ""
        days.forEachIndexed { index: Int, day: Int ->
            val dayText = AppUtils.getDayName(day).let {
                if (index != 0) {
                    it.lowercase()
                } else {
                    it
                }
            }
            // Index 0 is checked before size - 1, so the first day gets no separator. Middle days
            // get a comma and the last day gets the localized and; only the first name keeps its
            // case. Three days give "A, b and c", two give "A and b", and one gives just "A".
            val separation = when (index) {
                0 -> ""
                days.size - 1 -> " ${TemplateFormatter.strings.getString(R.string.and)} "
                else -> ", "
            }
            allDaysInOneString = "$allDaysInOneString$separation$dayText"
        }
        return allDaysInOneString
    }
}
