/*
 * Turns a calendar JSON payload into CalendarEvent objects. The companion's
 * hydrateEnabledScheduleArrayList walks week-indexed arrays, creates one event per entry and hands
 * each one to hydrateCalendarEvent with the searched date and a one-based week number.
 * hydrateCalendarEvent fills fields key by key, passes the title and service sub-objects to
 * EventTitle and EventService, and works out the event's date from its week day within that week.
 * The read-only properties expose the title text, the service status flags and the client data, so
 * callers need not reach into the nested objects.
 */
package es.zalvivo.webel.models.internal.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.model.CalendarItemType
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarEvent : Serializable {
    var eventID: String = ""
    var eventTitle: EventTitle? = null
    var startMinutes: Int = 0
    var endMinutes: Int = 0
    /**
     * Keeps its construction time unless a "weekDay" key is present.
     */
    var date: Date = Date()
    var type: CalendarItemType = CalendarItemType.FREE_SLOT
    var eventService = EventService()

    /**
     * Unknown keys are ignored and absent keys keep their defaults. The date depends only on
     * searchedDate and the week argument, so the order of keys in the object does not matter.
     */
    fun hydrateCalendarEvent(jsonObject: JsonObject, searchedDate: Date, month: Int) {
        for ((key, value) in jsonObject.entrySet()) {
            // A "type" number with no matching CalendarItemType falls back to FREE_SLOT.
            when (key) {
                "_id" -> eventID = value.asString
                "eventTitle" -> eventTitle = EventTitle().hydrateEventTitle(value.asJsonObject)
                "type" -> type = CalendarItemType.values().associateBy { it.value }[value.asInt]
                        ?: CalendarItemType.FREE_SLOT
                "startMinutes" -> startMinutes = value.asInt
                "endMinutes" -> endMinutes = value.asInt
                "weekDay" -> {
                    val dayOfWeek: Int = value.asInt

                    // Places the week day inside the given week of the searched month
                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                    // Weeks start on Monday, so WEEK_OF_MONTH counts Monday-to-Sunday weeks of the
                    // month.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.time = searchedDate
                    calendar[Calendar.DAY_OF_MONTH] = 1
                    // WEEK_OF_MONTH and DAY_OF_WEEK are set after DAY_OF_MONTH, so they decide the
                    // resulting day when the time is read below.
                    calendar[Calendar.WEEK_OF_MONTH] = month
                    // Calendar numbers SUNDAY as 1 and MONDAY as 2, so a weekDay of 0 maps to
                    // Monday and 4 maps to Friday.
                    calendar[Calendar.DAY_OF_WEEK] = dayOfWeek + 2
                    this.date = calendar.time
                }
                "service" -> eventService.hydrateEventService(value.asJsonObject)
            }
        }
    }

    /**
     * Null when no title was hydrated; otherwise it follows EventTitle's rule of giving the text
     * only when the tag is enabled and the text is not blank.
     */
    @get:JvmName("getEventTitle")
    val eventTitleText: String?
        get() = eventTitle?.let { return it.eventTitle }

    /**
     * These delegate to eventService, which is created with the event, so an event without a
     * "service" key reports false flags and the service's default client data.
     */
    val isServicePending
        get() = eventService.isPending
    val isServiceClaimed
        get() = eventService.isClaimed
    val isServiceCancelled
        get() = eventService.isCancelled
    val clientName
        get() = eventService.clientName
    val clientImage: String?
        get() = eventService.clientImage


    class EventTitle : Tag(), Serializable {
        var text: String = ""

        /**
         * Fills the inherited Tag fields first, then its own text, and returns itself so it can be
         * assigned in one expression.
         */
        fun hydrateEventTitle(jsonObject: JsonObject): EventTitle {
            super.hydrateTag(jsonObject)

            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "text" -> text = value.asString
                }
            }
            return this
        }

        val eventTitle: String?
            get() = text.takeIf { enabled && it.isNotBlank() }
    }

    class EventService : Serializable {
        var requestId: String? = null
        var serviceId: String? = null
        var clientId: String = ""
        var categoryId: String = ""
        var clientName: WebelUserName = WebelUserName()
        var clientImage: String = ""
        var contractId: String? = null
        var pending: Tag? = null
        var cancelled: Tag? = null
        var claimed: Tag? = null

        /**
         * The "category" key is stored as categoryId, and clientName is updated in place rather
         * than replaced. Each status tag is built from its own object.
         */
        fun hydrateEventService(jsonObject: JsonObject) {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "pending" -> pending = Tag().hydrateTag(value.asJsonObject)
                    "claimed" -> claimed = Tag().hydrateTag(value.asJsonObject)
                    "cancelled" -> cancelled = Tag().hydrateTag(value.asJsonObject)
                    "clientImage" -> clientImage = value.asString
                    "category" -> categoryId = value.asString
                    "contractId" -> contractId = value.asString
                    "clientId" -> clientId = value.asString
                    "requestId" -> requestId = value.asString
                    "clientName" -> clientName.setName(value.asString)
                    "serviceId" -> serviceId = value.asString
                }
            }
        }

        /**
         * A status counts only when its tag was present and enabled, so a missing tag gives false.
         */
        val isPending: Boolean
            get() = pending?.enabled == true

        val isClaimed: Boolean
            get() = claimed?.enabled == true

        val isCancelled: Boolean
            get() = cancelled?.enabled == true
    }

    companion object {
        // Keys are zero-based week indexes, each holding an array of events
        fun hydrateEnabledScheduleArrayList(
            jsonObject: JsonObject,
            searchedDate: Date
        ): ArrayList<CalendarEvent> {
            val calendarEvents = ArrayList<CalendarEvent>()
            for ((key, value) in jsonObject.entrySet()) {
                // Each value must be a JSON array and each key a number. Otherwise the cast or
                // toInt throws and no list is returned.
                for (eventMinutesJson in value as JsonArray) {
                    // Converts the zero-based key to the one-based WEEK_OF_MONTH, so key "0"
                    // becomes week 1.
                    val week = key.toInt() + 1
                    CalendarEvent().let {
                        it.hydrateCalendarEvent(eventMinutesJson.asJsonObject, searchedDate, week)
                        // Events are appended in the order in which the object and its arrays are
                        // iterated.
                        calendarEvents.add(it)
                    }
                }
            }
            return calendarEvents
        }
    }
}
