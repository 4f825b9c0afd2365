/*
 * Models a lead offered to a professional. hydrateLeadProfessional fills the countdown, requested
 * tasks, professionals, start, end and weekly schedules from JSON, and the other methods derive
 * results from that state. Whether schedule has entries decides between punctual and recurrent
 * handling. formResponse feeds the question queries and the service summary built against a Form.
 */
package es.zalvivo.webel.models.internal.user

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.RecurrenceType
import app.model.Weekday
import app.model.findMainQuestionDeep
import app.util.AppUtils
import app.helpers.Helpers
import app.util.strings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class LeadProfessional : Serializable {
    /*
     * Expiration time for the lead.
     */
    var countdown: Countdown? = null

    /*
     * Parameters of the request, an array of tasks that we want that the professional realized.
     */
    var formResponse: ArrayList<LeadForm>? = null

    /*
     * List of the professional who sent a budget.
     */
    var listingData = arrayListOf<ListingData>()

    /*
     * Start date of the task.
     */
    var start = WebelDate()

    /*
     * End date of the task.
     */
    var end: WebelDate? = null

    /*
     * Weekly schedules of the task.
     */
    var schedule: ArrayList<Schedule>? = null

    /**
     * The recurrence is RECURRENT only when at least one schedule exists; a null or empty list
     * counts as PUNCTUAL, which matches the branch in getDataAvailabilityFromSchedules.
     */
    fun getAvailabilityFilterInner(): AvailabilityFilterInner =
        AvailabilityFilterInner().also { filter ->
            filter.recurrence =
                if (schedule.isNullOrEmpty()) RecurrenceType.PUNCTUAL else RecurrenceType.RECURRENT
            filter.data.addAll(getDataAvailabilityFromSchedules())
        }

    private fun getDataAvailabilityFromSchedules(): ArrayList<AvailabilityFilterInner.DataAvailability> {
        val availability = arrayListOf<AvailabilityFilterInner.DataAvailability>()
        // The start date is kept only when AppUtils.hoursSince returns more than 23 for it;
        // otherwise every produced entry gets a null startDate.
        val startDate = start.toDate()?.let {
            if (AppUtils.hoursSince(it) > 23) {
                it
            } else {
                null
            }
        }

        if (schedule.isNullOrEmpty()) {
            availability.add(
                AvailabilityFilterInner.DataAvailability().apply {
                    this.startDate = startDate
                    // Duration is end.time minus start.time when end exists and the difference is
                    // positive, otherwise 60. For example, start 600 and end 690 give 90, while
                    // end 600 gives 60.
                    duration =
                        if (end != null) ((end!!.time - start.time).takeIf { it > 0 }
                            ?: 60) else 60
                    startRangeSearched.startMinutes = start.time
                },
            )
        } else {
            schedule?.forEach {
                availability.add(
                    AvailabilityFilterInner.DataAvailability().apply {
                        this.startDate = startDate
                        duration = it.duration
                        // A day value that matches no Weekday falls back to Monday instead of
                        // failing. The lookup map is rebuilt for each schedule entry.
                        weekday =
                            Weekday.values().associateBy { it.value }[it.day] ?: Weekday.Monday
                        // Every schedule entry searches from its own start time.
                        startRangeSearched.startMinutes = it.startMinutes
                    },
                )
            }
        }
        return availability
    }

    fun getQuestionQuery(): ArrayList<QuestionQuery> =
        ArrayList<QuestionQuery>().also { result ->
            formResponse?.forEach { result.add(it.formTreeToQuestionQuery()) }
        }

    /**
     * Builds one localized line per schedule entry from the date_list_format template, with the
     * start and end minutes converted by dateAfterMinutes. Each line after the first is preceded
     * by a newline, and a null or empty schedule gives an empty string.
     */
    fun webelDateToChatRecurrentBudgetFormat(): String {
        var finalMessage = ""
        schedule?.forEach {
            if (finalMessage.isNotBlank()) {
                finalMessage = Helpers.joinStrings(finalMessage, "\n")
            }
            val strings = TemplateFormatter.strings
            finalMessage = Helpers.joinStrings(
                finalMessage,
                strings.format(
                    strings.getString(R.string.date_list_format),
                    StringManagerVariables(
                        day = it.dayName,
                        start = AppUtils.dateAfterMinutes(it.startMinutes),
                        end = AppUtils.dateAfterMinutes(it.endMinutes),
                    ),
                ),
            )
        }

        return finalMessage
    }

    /**
     * Gives the formatted start day and start hour, then the end hour only when end is set. The
     * connecting words de and a are literal text, not resource strings.
     */
    fun webelDateToChatPunctualBudgetFormat(): String =
        AppUtils.formatActionDateDay(start.date) + " de ${start.timeToFormatHours()}" + (
            end?.let { " a ${it.timeToFormatHours()}" } ?: ""
            )

    fun hydrateLeadProfessional(jsonObject: JsonObject): LeadProfessional {
        // The professional list is cleared first so re-hydration does not duplicate it. The other
        // fields are replaced only when their keys are present.
        listingData.clear()
        jsonObject.asMap().forEach { (key, value) ->
            when (key) {
                "professional" -> {
                    if (!value.asJsonArray.isEmpty) {
                        listingData.addAll(ListingData.hydrateArrayListProfessional(value.asJsonArray))
                    }
                }
                "formResponse" -> {
                    // An empty array keeps any earlier formResponse, which is null on a fresh
                    // object.
                    if (!value.asJsonArray.isEmpty) {
                        formResponse = hydrateLeadFormList(value.asJsonArray)
                    }
                }
                "end" -> end = WebelDate().hydrateWebelDate(value.asJsonObject)
                "countdown" -> countdown = Countdown().hydrateCountdown(value.asJsonObject)
                "start" -> start.hydrateWebelDate(value.asJsonObject)
                "schedule" -> {
                    // A schedule key always sets a non-null list, even for an empty array, which
                    // getAvailabilityFilterInner still treats as punctual.
                    schedule = arrayListOf<Schedule>().also {
                        it.addAll(Schedule.hydrateScheduleArrayList(value.asJsonArray))
                    }
                }
            }
        }
        return this
    }

    private fun hydrateLeadFormList(jsonArray: JsonArray): ArrayList<LeadForm> {
        val list = arrayListOf<LeadForm>()
        jsonArray.forEach { list.add(LeadForm().hydrateLeadForm(it.asJsonObject)) }
        return list
    }

    /*
     * Countdown of the lead.
     * An object of Countdown contains a Date.
     */

    class Countdown : Serializable {
        var dateTime = Date()

        fun hydrateCountdown(jsonObject: JsonObject): Countdown {
            jsonObject.asMap().forEach { entry ->
                when (entry.key) {
                    "dateTime" -> {
                        val text = entry.value.asString
                        val date = AppUtils.parseUtcDate(text)
                        dateTime = date ?: Date()
                    }
                }
            }
            return this
        }
    }

    /*
     * Requested task of the lead.
     * An object of LeadForm contains a quantity and a form tree.
     */

    class LeadForm : Serializable {
        var quantity = 0
        var formTree = arrayListOf<String>()

        fun hydrateLeadForm(jsonObject: JsonObject): LeadForm {
            // formTree is appended to, so hydrating twice duplicates entries, and a missing
            // quantity stays 0.
            jsonObject.asMap().forEach { entry ->
                when (entry.key) {
                    "quantity" -> quantity = entry.value.asInt
                    "formTree" -> formTree.addAll(Gson().fromJson(entry.value.asJsonArray, Array<String>::class.java))
                }
            }
            return this
        }

        fun formTreeToQuestionQuery(): QuestionQuery =
            QuestionQuery().also {
                // Only the first form tree entry becomes the question ID; an empty tree gives an
                // empty ID with the task's quantity.
                it.questionID = formTree.firstOrNull() ?: ""
                it.number = quantity
            }
    }

    /**
     * Produces one line per requested task: a dash, the quantity, an x, then the titles of the
     * formTree nodes that findMainQuestionDeep resolves in form.mainTable, separated by pipes. It
     * returns an empty string if the form, its main table or formResponse is null.
     */
    fun getFormatServices(form: Form?): String {
        var finalText = ""

        if (form != null && form.mainTable != null && formResponse != null) {
            formResponse?.forEach { leadForm ->
                if (finalText.isNotBlank()) {
                    finalText = Helpers.joinStrings(finalText, "\n")
                }
                finalText = Helpers.joinStrings(finalText, "- ")
                finalText += leadForm.quantity.toString() + " x "
                var titlesFormatted = ""
                leadForm.formTree.forEach { questionNode ->
                    val mainQuestion = findMainQuestionDeep(questionNode, form.mainTable!!)
                    // Nodes with no matching question are skipped, so a line can end right after
                    // the quantity.
                    if (mainQuestion != null) {
                        if (titlesFormatted.isNotBlank()) {
                            titlesFormatted = Helpers.joinStrings(titlesFormatted, " | ")
                        }
                        titlesFormatted = Helpers.joinStrings(titlesFormatted, mainQuestion.title)
                    }
                }
                finalText += titlesFormatted
            }
        }

        return finalText
    }

    fun getFormatStartDate(): Date? = this.start.toDate()
}
