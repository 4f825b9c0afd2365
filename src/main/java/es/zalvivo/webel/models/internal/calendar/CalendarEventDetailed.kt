/*
 * Builds a detailed calendar event from JSON. hydrateCalendarEventDetailed reads the top-level
 * fields and a nested recurrence object, then works out the end time from the start and the
 * duration with fillEndMinutes. hydrateFromEvent copies another instance's fields into this one.
 */
package es.zalvivo.webel.models.internal.calendar

import com.google.gson.Gson
import com.google.gson.JsonObject
import app.model.CalendarItemType
import app.util.AppUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class CalendarEventDetailed : Serializable {
    var eventId: String = ""
    var title: String = ""
    var subtitle: String = ""
    var image: String = ""
    var startDate: Date = Date()
    var startMinutes: Int = 0
    var endDate: Date? = null
    var days: ArrayList<Int?>? = null
    var endMinutes: Int = 0
    var duration: Int = 0
    var canBeCancelled: Boolean = true
    var canBeModified: Boolean = true
    var type: CalendarItemType = CalendarItemType.WEBEL_CALENDAR

    fun hydrateCalendarEventDetailed(jsonObject: JsonObject): CalendarEventDetailed {
        for ((key, value) in jsonObject.entrySet()) {
            // Unparseable dates fall back to the current time. A "type" number with no matching
            // CalendarItemType becomes FREE_SLOT rather than the WEBEL_CALENDAR default.
            when (key) {
                "_id" -> eventId = value.asString
                "title" -> title = value.asString
                "subtitle" -> subtitle = value.asString
                "image" -> image = value.asString
                "type" -> type = CalendarItemType.values().associateBy { it.value }[value.asInt]
                        ?: CalendarItemType.FREE_SLOT
                "canBeCancelled" -> canBeCancelled = value.asBoolean
                "canBeModified" -> canBeModified = value.asBoolean
                "duration" -> duration = value.asInt
                "startMinutes" -> startMinutes = value.asInt
                "date" -> startDate = AppUtils.parseDateOnly(value.asString) ?: Date()
                "recurrenceData" -> {
                    // The inner key and value shadow the outer ones, and only "day" and "endDate"
                    // are read.
                    for ((key, value) in value.asJsonObject.entrySet()) {
                        if (key == "day") {
                            // Each "day" key creates a new list that replaces any earlier days.
                            val dayList = ArrayList<Int?>()
                            days = dayList

                            dayList.addAll(
                                Gson().fromJson(
                                    value.asJsonArray,
                                    Array<Int>::class.java
                                )
                            )
                        } else if (key == "endDate")
                            endDate = AppUtils.parseDateOnly(value.asString) ?: Date()
                    }
                }
            }
        }

        // Runs after the loop so that duration, startMinutes and startDate are set whatever order
        // the keys came in. For durations over a day it overwrites any recurrence endDate.
        fillEndMinutes()
        return this
    }

    // Events longer than a day also get an end date on a later day
    private fun fillEndMinutes() {
        // Up to 1440 minutes only endMinutes changes; for example, startMinutes 600 and duration
        // 90 give 690.
        if (duration <= 60*24)
            endMinutes = duration + startMinutes
        else {
            endDate = if (startMinutes != 0)
                // The Long factor turns minutes into milliseconds without Int overflow. For
                // example, startMinutes 600 and duration 2000 put endDate 2600 minutes after
                // startDate, and endMinutes becomes 600 + 560 = 1160.
                Date(startDate.time + (duration + startMinutes) * 60000L)
            else
                Date(startDate.time + (duration-1440) * 60000L)

            // An exact multiple of 1440 starting at midnight ends at 1440, the end of the last day, instead of 0.
            endMinutes = if (duration % 1440 > 0)
                startMinutes + duration % 1440
            else
                if (startMinutes != 0) startMinutes else 1440
        }
    }
    /**
     * Assigns references, so afterwards the days list and the Date objects are shared with the
     * source event.
     */
    fun hydrateFromEvent(event: CalendarEventDetailed) {
        eventId = event.eventId
        title = event.title
        subtitle = event.subtitle
        image = event.image
        startDate = event.startDate
        startMinutes = event.startMinutes
        endDate = event.endDate
        endMinutes = event.endMinutes
        canBeCancelled = event.canBeCancelled
        canBeModified = event.canBeModified
        type = event.type
        days = event.days
    }
}
