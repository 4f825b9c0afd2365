/*
 * Models one availability window as start and end minutes of a day, plus a weekday index, an
 * optional calendar date and an availability type, and builds such windows from JSON. The
 * companion builders parse arrays or week-keyed objects into schedules, then mergeRange folds
 * together windows of one type that share a date or weekday, calling mergeSchedules on the first
 * match. Instances also format themselves for booking banners and serialize back to JSON.
 */
package es.zalvivo.webel.models.internal.availability

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.util.AppUtils
import app.model.AvailabilityType
import app.model.parseJsonOrEmpty
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue

class Schedule : Serializable {

    /**
     * Minus one marks an unset bound, and mergeRange drops any schedule still carrying it.
     */
    var startMinutes = -1
    var endMinutes = -1
    var type = AvailabilityType.AVAILABLE_COMPLETE
    var day = 0
    var date: Date? = null

    constructor()
    constructor(startMinutes: Int, endMinutes: Int) {
        this.startMinutes = startMinutes
        this.endMinutes = endMinutes
    }

    constructor(day: Int) {
        this.day = day
    }

    constructor(startMinutes: Int, endMinutes: Int, day: Int) {
        this.startMinutes = startMinutes
        this.endMinutes = endMinutes
        this.day = day
    }

    constructor(startMinutes: Int, endMinutes: Int, day: Int, date: Date?, type: AvailabilityType) {
        this.startMinutes = startMinutes
        this.endMinutes = endMinutes
        this.day = day
        this.date = date
        this.type = type
    }

    constructor(startMinutes: Int, endMinutes: Int, day: Int, date: Date?) {
        this.startMinutes = startMinutes
        this.endMinutes = endMinutes
        this.day = day
        this.date = date
    }

    /**
     * Copies every field, but the new instance shares the same Date object.
     */
    fun clone(): Schedule {
        return Schedule(startMinutes, endMinutes, day, date, type)
    }

    /**
     * Null when no date is set; otherwise day, short month, a middle dot and the start-end times,
     * each time formatted by AppUtils.formatDurationHHMM.
     */
    val formatPunctualDateForBookingBanner: String?
        get() {
            val date1 = date
            return date1?.let { SimpleDateFormat("dd MMM", Locale.getDefault()).format(it) }
                    ?.plus(" · ")
                    ?.plus(formatStartMinutes)
                    ?.plus("-")
                    ?.plus(formatEndMinutes)
        }

    val formatRecurrentForBookingBanner: String
        get() = AppUtils.getDayName(day).substring(0, 3) + " · " +
                formatStartMinutes +
                "-" +
                formatEndMinutes


    /**
     * Absolute difference, so swapped bounds still give a positive length: 600 and 540 give 60.
     */
    val duration: Int
        get() {
            return (endMinutes - startMinutes).absoluteValue
        }

    val formatStartMinutes: String
        get() {
            return AppUtils.formatDurationHHMM(startMinutes)
        }

    val formatEndMinutes: String
        get() {
            return AppUtils.formatDurationHHMM(endMinutes)
        }

    val dayName: String
        get() {
            return AppUtils.getDayName(day)
        }

    /**
     * Reads only the listed keys; a type number that matches no AvailabilityType value falls back
     * to AVAILABLE_COMPLETE.
     */
    fun hydrateSchedule(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "day" -> day = value.asInt
                "date" -> date = AppUtils.parseUtcDate(value.asString)
                "startMinutes" -> startMinutes = value.asInt
                "endMinutes" -> endMinutes = value.asInt
                "type" -> type =
                    AvailabilityType.values().associateBy(AvailabilityType::getValue)[value.asInt]
                        ?: AvailabilityType.AVAILABLE_COMPLETE
            }
        }
    }

    /**
     * Like hydrateSchedule but ignores any date key and stamps the calendar's time instead; the
     * stamp is set inside the loop, so an empty object leaves date null.
     */
    fun hydrateEnableSchedule(jsonObject: JsonObject, date: Calendar) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "day" -> day = value.asInt
                "startMinutes" -> startMinutes = value.asInt
                "endMinutes" -> endMinutes = value.asInt
                "type" ->
                    type =
                        AvailabilityType.values().associateBy(AvailabilityType::getValue)[value.asInt]
                            ?: AvailabilityType.AVAILABLE_COMPLETE
            }
            this.date = date.time
        }
    }

    // Widens this range when one of its ends falls inside the given range; returns the given schedule when nothing was merged.
    fun mergeSchedules(schedule: Schedule): Schedule? {
        val s1 = startMinutes
        val e1 = endMinutes
        val s2 = schedule.startMinutes
        val e2 = schedule.endMinutes

        // Example: this 600-720 and given 540-660; 600 lies in 540..660 but 720 does not, so only
        // the start moves, giving 540-720.
        if (s1 in s2..e2) {
            if (e1 in s2..e2) {
                startMinutes = s2
                endMinutes = e2
                return null
            }
            startMinutes = s2
            return null
        }

        if (e1 in s2..e2) {
            endMinutes = e2
            return null
        }

        // The given range lies wholly inside this one, so it is absorbed without change.
        if (s2 in s1..e1 && e2 in s1..e1) {
            return null
        }

        // Disjoint ranges: the caller must keep the given schedule as its own entry.
        return schedule
    }

    fun hydrateFromSchedule(schedule: Schedule): Schedule {
        day = schedule.day
        startMinutes = schedule.startMinutes
        endMinutes = schedule.endMinutes
        date = schedule.date
        type = schedule.type
        return this
    }

    /**
     * Missing dates fall back to startDate or to now, so two undated schedules with equal day and
     * times match.
     */
    fun sameScheduleSelected(selectedSchedule: Schedule, startDate: Date? = null): Boolean {
        return day == selectedSchedule.day && startMinutes == selectedSchedule.startMinutes &&
                endMinutes == selectedSchedule.endMinutes &&
                AppUtils.isSameDayDates(
                    date ?: if (startDate == null) Date() else startDate,
                    selectedSchedule.date ?: Date()
                )
    }

    /**
     * Serializes all fields with Gson, then swaps Gson's own form of date for
     * AppUtils.formatIsoDate output; with no date the key is left out.
     */
    fun toJson(): JsonObject {
        val newJson = Gson()
        val value = newJson.toJson(this)
        val jsonTree = value.parseJsonOrEmpty()

        jsonTree.remove("date")

        date?.let {
            jsonTree.addProperty("date", AppUtils.formatIsoDate(it))
        }
        return jsonTree
    }


    companion object {

        fun hydrateScheduleArrayList(jsonArray: JsonArray): ArrayList<Schedule> {
            val schedules = jsonArray.mapTo(ArrayList()) { Schedule().apply { hydrateSchedule(it.asJsonObject) } }
            return mergeRange(schedules)
        }

        /**
         * Each key of the object is a zero-based week index within date's month, and each item in
         * its array is placed on that week and on its stored weekday.
         */
        fun hydrateEnabledScheduleArrayList(
            jsonObject: JsonObject,
            date: Calendar
        ): ArrayList<Schedule> {
            val schedules: ArrayList<Schedule> = arrayListOf()
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.time = date.time
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.DATE, 1)
            for ((weekOfMonth: String, availabilityData) in jsonObject.entrySet()) {
                for (availabilityItem in availabilityData as JsonArray) {
                    // Resetting from date each time keeps one item's week and weekday from leaking
                    // into the next.
                    calendar.time = date.time
                    calendar[Calendar.WEEK_OF_MONTH] = weekOfMonth.toInt() + 1
                    // For example stored day 0 gives (0 + 2).mod(7) = 2, which is Calendar.MONDAY.
                    val weekDay = availabilityItem.asJsonObject.get("day").asInt
                    // Shift the stored day index onto Calendar.DAY_OF_WEEK values
                    calendar[Calendar.DAY_OF_WEEK] = (weekDay + 2).mod(7)
                    // calendar.time yields a new Date, so each schedule keeps its own stamp while
                    // calendar is reused.
                    schedules.add(Schedule().apply { hydrateEnableSchedule(availabilityItem.asJsonObject, calendar) })
                }
            }

            if (schedules.size > 1) {
                schedules.sortBy { it.date }
            }

            return mergeRange(schedules)
        }

        /**
         * Removes unset ranges from the input, then builds a list of copies, merging each range
         * into the first matching kept range or appending it when none matches or they are
         * disjoint.
         */
        fun mergeRange(schedules: ArrayList<Schedule>): ArrayList<Schedule> {
            schedules.removeAll {
                it.startMinutes == -1 || it.endMinutes == -1
            }
            val scheduleArrayList = arrayListOf<Schedule>()
            if (schedules.isNotEmpty()) {
                for (availabilityRange in schedules) {
                    var mergedSchedule: Schedule? = null
                    for (schedule in scheduleArrayList) {
                        when {
                            // If either side has a date, only a same-day, same-type dated match
                            // counts, and the weekday branch is skipped.
                            schedule.date != null || availabilityRange.date != null -> {
                                val scheduleDate = schedule.date
                                val rangeDate = availabilityRange.date
                                if (scheduleDate != null && rangeDate != null &&
                                    AppUtils.isSameDayDates(scheduleDate, rangeDate) &&
                                    schedule.type == availabilityRange.type
                                ) {
                                    mergedSchedule = schedule
                                    break
                                }
                            }
                            schedule.day == availabilityRange.day && schedule.type == availabilityRange.type -> {
                                mergedSchedule = schedule
                                break
                            }
                        }
                    }

                    if (mergedSchedule != null) {
                        val isMerge = mergedSchedule.mergeSchedules(availabilityRange)
                        // Non-null means no overlap: 540-600 and 660-720 on one day stay two
                        // entries.
                        if (isMerge != null)
                            scheduleArrayList.add(Schedule().hydrateFromSchedule(availabilityRange))
                    } else
                        scheduleArrayList.add(Schedule().hydrateFromSchedule(availabilityRange))
                }
            }
            return scheduleArrayList
        }
    }
}
