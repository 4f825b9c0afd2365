/*
 * Holds one service request's form answers, weekly schedules, dates, address and recurrence type,
 * and derives availability, prices, durations and a JSON payload from them. The availability
 * checks compare each schedule's day against the calendar's Monday-first weekday and its start
 * minute against the calendar's time of day. The price methods sum the form responses pro rata by
 * minutes, apply an optional discount and clamp at zero; the Float and Money variants both wrap
 * the cents result. The two hydrate-from methods clear both lists before copying, so repeated
 * calls replace the contents, while hydrateFormResponseFromQuestionQuery only appends.
 */
package es.zalvivo.webel.models

import com.google.gson.Gson
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.request.Request

import app.util.AppUtils

import app.model.RecurrenceType
import app.model.centsToAmount
import app.model.findProfessionalQuestionById
import app.model.parseJsonOrEmpty as toJsonPayload

import java.io.Serializable
import java.util.Calendar
import java.util.Date

class ServiceData : Serializable {
    var categoryID: String = ""

    var cardID: String = ""
    var description: String = ""
    var endDate: Date? = null
    var formResponse: ArrayList<Response> = arrayListOf()
    var scheduled: ArrayList<Schedule> = arrayListOf()
    var startDate: Date? = null
    var ticketID: String = ""
    var type: RecurrenceType = RecurrenceType.UNKNOWN

    var address: Address = Address()

    private fun hasSchedulesInDay(calendar: Calendar): Boolean = scheduled.any { it.day == AppUtils.dayOfWeekMondayFirst(calendar) }

    /**
     * True only when a schedule on the calendar's weekday starts later than now plus the margin;
     * at 10:00, minutes is 615, so a 10:20 (620) start matches but a 10:15 (615) start does not.
     */
    private fun hasSchedulesInDayBeforeStartMinutes(calendar: Calendar): Boolean {
        // current time of day in minutes plus a 15-minute margin
        val minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + 15

        return scheduled.any { it.day == AppUtils.dayOfWeekMondayFirst(calendar) && minutes < it.startMinutes }
    }

    /**
     * Uses a strict greater-than, so a schedule starting exactly at now plus 15 minutes matches
     * neither this nor the before-start check.
     */
    fun hasSchedulesInDayAfterStartMinutes(calendar: Calendar): Boolean {
        val minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + 15
        return scheduled.any { it.day == AppUtils.dayOfWeekMondayFirst(calendar) && minutes > it.startMinutes }
    }

    /**
     * Empties and refills the existing list instead of assigning a new one, so any other reference
     * to formResponse sees the new contents.
     */
    fun addAllFormResponse(responses: ArrayList<Response>) {
        formResponse.clear()
        formResponse.addAll(responses)
    }

    fun addAllScheduled(schedules: ArrayList<Schedule>) {
        scheduled.clear()
        scheduled.addAll(schedules)
    }

    fun clearAvailability() {
        startDate = null
        endDate = null
        scheduled.clear()
    }

    /**
     * map runs only for its side effect; the result has one entry per schedule, in schedule order
     * and with duplicates kept.
     */
    fun getArrayDaysFromSchedule(): ArrayList<Int> = arrayListOf<Int>().apply {
        scheduled.map { add(it.day) }
    }

    /**
     * Returns null with no schedules, today's Date if a slot today still starts after the margin,
     * and otherwise the first of the next seven days whose weekday has a schedule, keeping the
     * original time of day. firstDay itself is advanced in place, even when the result is null.
     */
    fun getNextAvailableDayForBookingStartDate(firstDay: Calendar) = if (scheduled.isEmpty()) null
    else if (hasSchedulesInDayBeforeStartMinutes(firstDay)) firstDay.time
    else {
        var index = 0
        var calendar: Calendar? = null
        while (index < 7) {
            firstDay.add(Calendar.DAY_OF_YEAR, 1)
            if (hasSchedulesInDay(firstDay)) {
                calendar = firstDay
                break
            }
            ++index
        }
        calendar?.time
    }

    /**
     * Null unless the type is PUNCTUAL.
     */
    val punctualSchedule get() = if (type == RecurrenceType.PUNCTUAL) scheduled.firstOrNull() else null

    /**
     * Shows at most two schedules plus a count of the rest: four schedules give "first\nsecond
     * (+2)". A null format on either of the first two makes the whole result null.
     */
    val recurrentScheduleStringFormatForBookingBanner: String? get() = if (scheduled.isEmpty()) null else scheduled.firstOrNull()?.formatRecurrentForBookingBanner?.let { first ->
        if (scheduled.size == 1) {
            first
        } else {
            val qtdWarning = if (scheduled.size > 2) " (+${scheduled.size - 2})" else ""
            scheduled.getOrNull(1)?.formatRecurrentForBookingBanner?.let { second -> "$first\n$second$qtdWarning" }
        }
    }

    /**
     * Each response's price is scaled by hours and truncated before summing: 90 minutes with
     * prices 1000 and 500 gives 1500 + 750 = 2250. A discount amount of 250 and percent 0.1 then
     * give (2250 - 250) * 0.9 = 1800.
     */
    fun getTotalCentsFromMinutesApplyingDiscount(minutes: Int, recurrentDiscount: Discount? = null): Int {
        val value = formResponse.fold(0) { currentVal, currentResponse ->
            currentVal + ((minutes / 60f) * currentResponse.price).toInt()
        }.toFloat().let { total ->
            if (recurrentDiscount != null && recurrentDiscount.enabled) {
                ((total - recurrentDiscount.amount) * (1 - recurrentDiscount.percent))
            } else {
                total
            }
        }

        // A discount larger than the total would give a negative value, so it is clamped to 0.
        return if (value < 0) 0 else value.toInt()
    }

    /**
     * Each response adds its duration multiplied by its value.
     */
    fun getTotalDuration(): Int = formResponse.fold(0) { currentVal, currentItem -> currentVal + currentItem.duration * currentItem.value }

    fun getTotalFromMinutesApplyingDiscount(minutes: Int, recurrentDiscount: Discount? = null): Float =
        getTotalCentsFromMinutesApplyingDiscount(minutes, recurrentDiscount).centsToAmount()

    fun getTotalMoneyFromMinutesApplyingDiscount(minutes: Int, recurrentDiscount: Discount? = null): Money = Money().also {
        it.amount = getTotalCentsFromMinutesApplyingDiscount(minutes, recurrentDiscount)
    }

    val totalScheduleDuration: Int get() = scheduled.fold(0) { currentVal, currentItem -> currentVal + currentItem.duration }

    /**
     * Returns the summed price paired with whether any schedule was raised to minPrice. With
     * discountPrice 2000 and minPrice 1500, durations 30 and 120 give 1000 (raised to 1500) and
     * 4000, so the result is 5500 to true.
     */
    fun getTotalSchedulePriceWithMinPrice(discountPrice: Int, minPrice: Int) = scheduled.fold(0 to false) { currentVal, currentItem ->
        val value = ((currentItem.duration / 60f) * discountPrice).toInt()

        (value < minPrice).let { isLessThanMinValue ->

            (currentVal.first + if (isLessThanMinValue) minPrice else value) to (currentVal.second || isLessThanMinValue)

        }
    }

    /**
     * Appends without clearing formResponse, and skips any query whose question ID has no matching
     * professional question.
     */
    fun hydrateFormResponseFromQuestionQuery(
        questionQuery: ArrayList<QuestionQuery>,
        professionalQuestions: ArrayList<ProfessionalQuestion>
    ) {
        questionQuery.map { query ->
            findProfessionalQuestionById(
                query.questionID,
                professionalQuestions
            )?.let { question ->
                formResponse.add(
                    Response().also { response ->
                        response.questionID = query.questionID
                        response.price = question.price
                        response.duration = question.duration
                        response.value = query.number
                    }
                )
            }
        }
    }

    fun hydrateFromRequest(request: Request, professionalForm: ProfessionalForm) {
        scheduled.clear()
        formResponse.clear()

        categoryID = request.categoryId
        address = request.address
        description = request.description.orEmpty()
        request.schedule?.let { this.scheduled.addAll(it) }
        // A request without a ticket is treated as PUNCTUAL.
        type = request.ticket?.recurrence ?: RecurrenceType.PUNCTUAL
        startDate = request.start.date
        endDate = request.end?.date
        formResponse.addAll(
            request.editData.formResponseToServiceDataResponse(professionalForm.main)
        )
    }

    /**
     * The address and the list elements are taken from the source by reference, so both objects
     * share them afterwards.
     */
    fun hydrateFromServiceData(serviceData: ServiceData) {
        scheduled.clear()
        formResponse.clear()

        categoryID = serviceData.categoryID
        cardID = serviceData.cardID
        ticketID = serviceData.ticketID
        address = serviceData.address
        description = serviceData.description
        type = serviceData.type
        startDate = serviceData.startDate
        endDate = serviceData.endDate
        scheduled.addAll(serviceData.scheduled)
        formResponse.addAll(serviceData.formResponse)
    }

    val isPunctual: Boolean get() = type == RecurrenceType.PUNCTUAL
    val isRecurrent: Boolean get() = type == RecurrenceType.RECURRENT

    /**
     * Gson writes every field, and then type is replaced by its value and the dates by ISO
     * strings. A null date leaves no key, and a recurrent service also gets a discounts object
     * with recurrent set to true.
     */
    fun toJson(): JsonObject = Gson().toJson(this).toJsonPayload().also { payload ->
        payload.remove("type")
        payload.addProperty("type", type.value)
        payload.remove("startDate")
        payload.remove("endDate")

        startDate?.let {
            payload.addProperty("startDate", AppUtils.formatIsoDate(it))
        }

        endDate?.let {
            payload.addProperty("endDate", AppUtils.formatIsoDate(it))
        }

        if (isRecurrent) {
            JsonObject().apply {
                addProperty("recurrent", true)
                payload.add("discounts", this)
            }
        }
    }

}
