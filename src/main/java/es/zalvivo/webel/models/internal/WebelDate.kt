/*
 * Holds a calendar date plus a minute offset parsed from JSON, and combines them into a Date for
 * formatting.
 */
package es.zalvivo.webel.models.internal

import app.util.AppUtils
import com.google.gson.JsonObject
import java.io.Serializable
import java.util.Date

class WebelDate : Serializable {
    var date: Date = Date()
    var time: Int = 0
    fun hydrateWebelDate(jsonObject: JsonObject): WebelDate {
        jsonObject.entrySet().forEach { (key, value) ->
            when (key) {
                "date" -> date = AppUtils.parseDateOnly(value.asString) ?: Date()
                "time" -> time = value.asInt
            }
        }
        return this
    }

    fun timeToFormatHours(): String {
        return AppUtils.formatStartTimeDate(toDate())
    }

    fun toDate(): Date {
        return Date(webelDateToMillis())
    }

    // time holds minutes added to the date
    fun webelDateToMillis(): Long {
        // For example, time = 90 adds 5,400,000 ms.
        return date.time + (time * 60000)
    }
}
