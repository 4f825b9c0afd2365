/*
 * Fills a recurring availability from a JSON object. An "availabilityData" entry becomes the
 * merged, date-stamped schedules that Schedule builds for the current month. A "tags" entry
 * becomes a Tags object whose budget tag is filled in place. Other keys are ignored, and both
 * hydrate methods return the receiver for chaining.
 */
package es.zalvivo.webel.models.internal.availability

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class RecurrentAvailability : Serializable {

    var schedules: ArrayList<Schedule> = arrayListOf()
    var tags: Tags? = null

    fun hydrateRecurrentAvailabiliy(jsonObject: JsonObject): RecurrentAvailability {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "availabilityData" -> {
                    // Clearing first means hydrating again replaces the list rather than appending
                    // to it.
                    schedules.clear()
                    schedules.addAll(
                        Schedule.hydrateEnabledScheduleArrayList(value.asJsonObject, Calendar.getInstance(
                            Locale.ENGLISH))
                    )

                }

                "tags" -> tags = Tags().hydrateSchedule(value.asJsonObject)
            }
        }
        return this
    }

    class Tags : Serializable {
        var budget = Tag()

        fun hydrateSchedule(jsonObject: JsonObject): Tags {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "budget" -> budget.hydrateTag(value.asJsonObject)
                }
            }
            return this
        }
    }
}
