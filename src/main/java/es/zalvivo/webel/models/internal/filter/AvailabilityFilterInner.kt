/*
 * Holds a lead's availability filter and serializes it to Gson JSON, as either one punctual date
 * or a set of recurrent weekdays, each with a duration and a searched start range. The
 * auto-selection methods filter the professional's schedules to the filter's date (punctual) or
 * weekday (recurrent). They pass each filter item with those schedules to
 * getAutoSelectionStartEndMinutes, which returns a start/end minute pair that fits inside one
 * slot. Punctual logic reads only the first item in data, while recurrent logic walks every item.
 * getPunctualAutoSelectionSchedule can write a duration back into that first item, so it changes
 * the filter it reads.
 */
package es.zalvivo.webel.models.internal.filter

import android.content.Context
import app.model.AppPreferences
import app.model.RecurrenceType
import app.model.Weekday
import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.availability.Schedule
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class AvailabilityFilterInner : Serializable {

    /**
     * One filter entry: a start date (used when punctual) or a weekday (used when recurrent), a
     * duration in minutes, and the start window searched.
     */
    class DataAvailability : Serializable {
        var startRangeSearched: StartRangeSearched = StartRangeSearched()
        var startDate: Date? = null
        var duration: Int? = null
        var weekday: Weekday? = null

        /**
         * True only when duration is set and positive; null, zero or negative all give false.
         */
        fun hasDuration(): Boolean {
            duration?.also {
                return it > 0
            }
            return false
        }

        fun toJson(): JsonObject {
            val json = JsonObject()
            startDate?.also {
                json.addProperty("startDate", AppUtils.formatIsoDate(it))
            }
            weekday?.also {
                json.addProperty("weekday", it.value)
            }
            duration?.also {
                // A null duration omits the key; zero or negative durations are written as 60 and
                // positive ones as they are.
                json.addProperty("duration", if (it > 0) it else 60)
            }
            json.add("startRangeSearched", startRangeSearched.toJson())
            return json
        }
    }

    /**
     * startMinutes counts minutes from midnight, and extension is the window width in minutes;
     * extension 0 selects the exact-start mode of getAutoSelectionStartEndMinutes.
     */
    class StartRangeSearched : Serializable {
        var startMinutes = 0
        var extension = 0

        fun toJson(): JsonObject {
            val json = JsonObject()
            json.addProperty("startMinutes", startMinutes)
            json.addProperty("extension", extension)
            return json
        }
    }

    var recurrence: RecurrenceType = RecurrenceType.UNKNOWN
    /**
     * When true, hasPunctualDuration reports false and getRecurrentAutoSelectionSchedule returns
     * null.
     */
    var noRangeSelected = false
    var data = arrayListOf<DataAvailability>()

    // ------------------------------------------------------------------------------------------------------------------

    fun isPunctual(): Boolean {
        return recurrence == RecurrenceType.PUNCTUAL
    }

    fun isRecurrent(): Boolean {
        return recurrence == RecurrenceType.RECURRENT
    }

    /**
     * Numeric weekday values of the items that have one, in data order; items with a null weekday
     * are skipped.
     */
    fun getDays(): ArrayList<Int> {
        val days = arrayListOf<Int>()
        data.forEach {
            it.weekday?.also { day ->
                days.add(day.value)
            }
        }
        return days
    }

    /**
     * Items are paired by weekday, so order in data does not matter. Each item on the other side
     * is checked against the first item here with the same weekday, including a null weekday for
     * punctual items.
     */
    fun sameAvailabilities(availabilityInner: AvailabilityFilterInner): Boolean {
        if (recurrence != availabilityInner.recurrence) return false
        if (data.size != availabilityInner.data.size) return false
        for (oldAvailabilityItem in availabilityInner.data) {
            val newAvailabilityItem = data.find { it.weekday == oldAvailabilityItem.weekday } ?: return false
            if (oldAvailabilityItem.duration != newAvailabilityItem.duration) return false
            if (oldAvailabilityItem.startDate != newAvailabilityItem.startDate) return false
            if (oldAvailabilityItem.startRangeSearched.extension != newAvailabilityItem.startRangeSearched.extension) return false
            if (oldAvailabilityItem.startRangeSearched.startMinutes != newAvailabilityItem.startRangeSearched.startMinutes) return false
        }
        return true
    }

    /**
     * Appends rather than replacing, so any existing items stay in data and punctual reads keep
     * using the first one.
     */
    fun hydrateFilterDefaultValues() {
        recurrence = RecurrenceType.PUNCTUAL
        val newItem = DataAvailability().apply {
            startDate = getNextTomorrowDate()
            duration = 2 * 60 // 2 hours
            // A non-zero extension sends this item down the exact-range branch, with a one-minute
            // window from startMinutes 0.
            startRangeSearched.extension = 1
        }
        data.add(newItem)
    }

    fun toJson(): JsonObject {
        val json = JsonObject()
        // An UNKNOWN recurrence omits the key, while the data array is always written, even when
        // empty.
        if (recurrence != RecurrenceType.UNKNOWN) {
            json.addProperty("recurrence", recurrence.name)
        }
        val jsonArray = JsonArray()
        data.forEach {
            jsonArray.add(it.toJson())
        }
        json.add("data", jsonArray)
        return json
    }

    /**
     * Null when the filter is not punctual or data is empty; otherwise the first item, which is
     * the only one punctual logic uses.
     */
    private fun getPunctualDataAvailability(): DataAvailability? {
        if (!isPunctual()) return null
        return data.firstOrNull()
    }

    private fun hasPunctualDuration(): Boolean {
        if (isPunctual()) {
            getPunctualDataAvailability()?.also {
                // noRangeSelected makes this false even when the duration is positive.
                return it.hasDuration() && !noRangeSelected
            }
        }
        return false
    }

    fun getPunctualAutoSelectionStartDate(): Date? {
        return getPunctualDataAvailability()?.startDate
    }

    fun getPunctualAutoSelectionSchedule(professionalAvailability: ArrayList<Schedule>, tableTotalDuration: Int?): Schedule? {
        // Step 1: Obtener el día de la semana seleccionado
        val formattedStartDate = getPunctualAutoSelectionStartDate() ?: return null
        // Slots are kept by same-day comparison with the filter date, and slots without a date are
        // dropped.
        val day = AppUtils.getDayOfWeekIndex(formattedStartDate)
        // Step 2: Obtener los schedules de la disponibilidad profesional segun el día y la fecha
        val professionalAvailabilitySchedules = professionalAvailability.filter {
            it.date?.let { date ->
                AppUtils.isSameDayDates(date, formattedStartDate)
            } ?: false
        }.toMutableList()
        // Step 3: llamar al autoSelection
        val dataLocal = getPunctualDataAvailability() ?: return null
        // Stores the table duration in the filter item itself, so later calls and toJson see the
        // new value.
        if (tableTotalDuration != null) dataLocal.duration = tableTotalDuration
        // Step 4: Calculamos el start end minutes
        getAutoSelectionStartEndMinutes(dataLocal, professionalAvailabilitySchedules.toCollection(arrayListOf()))?.also { pair ->
            val auxStartMinutes: Int = pair.first
            val auxEndMinutes: Int = pair.second
            // Step 5: Hacemos un Schedule nuevo y lo retornamos
            return Schedule().apply {
                // endMinutes is startMinutes plus the duration, as returned by
                // getAutoSelectionStartEndMinutes.
                this.day = day
                startMinutes = auxStartMinutes
                endMinutes = auxEndMinutes
                date = formattedStartDate
            }
        }
        return null
    }

    // ------------------------------------------------------------------------------------------------------------------

    fun getRecurrentAutoSelectionStartDate(): Date? {
        // First item that has a start date, whatever the recurrence type.
        return data.firstOrNull { it.startDate != null }?.startDate
    }

    fun getRecurrentAutoSelectionSchedule(professionalAvailability: ArrayList<Schedule>): ArrayList<Schedule>? {
        val filteredProfessionalAvailability = ArrayList<Schedule>()
        if (noRangeSelected) {
            return null
        }
        // Items without a weekday are skipped, and slots are matched by weekday value alone,
        // ignoring dates. Two items with the same weekday each add their own schedule.
        data.forEach { item ->
            val day = item.weekday?.value ?: return@forEach
            // 1) obtenems los schedules de la disponibilidad profesional segun el día
            val professionalAvailabilitySchedules = professionalAvailability.filter { schedule ->
                return@filter schedule.day == day
            }.toMutableList()

            // 2) llamamos al autoSelection
            getAutoSelectionStartEndMinutes(item, professionalAvailabilitySchedules.toCollection(arrayListOf()))?.also { pair ->
                // 3) creamos el nuevo item con el day y las horas del start end minutes
                val newItem = Schedule()
                newItem.day = day
                newItem.startMinutes = pair.first
                newItem.endMinutes = pair.second
                filteredProfessionalAvailability.add(newItem)
            }
        }
        // An empty result becomes null, so callers get null both for noRangeSelected and when no
        // item matched.
        if (filteredProfessionalAvailability.isEmpty()) return null
        return filteredProfessionalAvailability
    }

    /**
     * Reads the first item only; a null duration or empty data gives null.
     */
    private fun getRecurrentDuration(): Int? {
        // solo cojo la primera
        return data.firstOrNull()?.duration
    }

    private fun hasRecurrentDuration(): Boolean {
        if (isRecurrent()) {
            getRecurrentDuration()?.also { recurrentDuration ->
                return recurrentDuration > 0
            }
        }
        return false
    }

    /**
     * True only for a recurrent filter whose first duration is positive and whose items all have
     * extension 0; any item with a window returns false.
     */
    fun canAutoSelectRecurrentLeads(): Boolean {
        if (hasRecurrentDuration()) {
            data.firstOrNull { it.startRangeSearched.extension != 0 }?.also {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Builds one schedule per item without checking professional availability. startMinutes 600
     * with duration 90 gives 600..690, a null duration counts as 0, and day keeps Schedule's
     * default when weekday is null.
     */
    fun autoSelectedRecurrentLeadsSchedules(): ArrayList<Schedule> {
        val schedulesToSendToServer = ArrayList<Schedule>()
        data.forEach {
            val newSchedule = Schedule()
            // weekday puede ser null
            it.weekday?.also { weekday ->
                newSchedule.day = weekday.value
            }
            newSchedule.startMinutes = it.startRangeSearched.startMinutes
            newSchedule.endMinutes = newSchedule.startMinutes + (it.duration ?: 0)
            schedulesToSendToServer.add(newSchedule)
        }
        return schedulesToSendToServer
    }

    // ------------------------------------------------------------------------------------------------------------------

    fun canAutoSelectAvailability(context: Context): Boolean {
        // Needs a stored user id, a true QualityOfLife check and a positive duration for whichever
        // recurrence type is set.
        return AppPreferences.hasUserId(context) && QualityOfLife.needApplyAutoSelection(context) &&
                (hasPunctualDuration() || hasRecurrentDuration())
    }

    // ------------------------------------------------------------------------------------------------------------------

    private fun getAutoSelectionStartEndMinutes(
        dataAvailability: DataAvailability,       // filter del lead, de ESA fecha
        dayProfessionalAvailability: ArrayList<Schedule> // disponibilidad profesional de todos los slots de ESE DIA (a traves de un filter)
    ): Pair<Int, Int>? {
        // Returns null when duration is null. With a non-zero extension, it takes the first slot
        // in list order that fits the window from start to start plus extension. Otherwise it
        // needs one slot that holds start through start plus duration.
        val localStarRangeSearched = dataAvailability.startRangeSearched
        dataAvailability.duration?.also { onlyDurationMinutes ->
            val onlyStartMinutes = localStarRangeSearched.startMinutes

            // 2 tipos de selección de horario:
            //   - algun rango ? ----> "rango exacto"
            //   - ninguno rango ? ----> "pegado"
            val localSearchMinutesInitial = onlyStartMinutes

            if (localStarRangeSearched.extension != 0) {
                // -----------------------------------------------------------------------------------------------
                // -------------------  EXACT RANGE ASAP ---------------------------------------------------------
                // -----------------------------------------------------------------------------------------------
                // como máximo 23:45
                var localSearchMinutesFinal = localStarRangeSearched.extension + localSearchMinutesInitial
                // Caps the window end at 1425 (23:45): start 1380 with extension 120 gives 1500,
                // which becomes 1425.
                if (localSearchMinutesFinal >= 23 * 60 + 45) {
                    localSearchMinutesFinal = 23 * 60 + 45
                }

                var disponibilidadProfValida: Schedule? = null  // un slot de disp profesional de ESE DIA
                slotYAhora@ for (taskDispProfValida in dayProfessionalAvailability) {

                    val profSlotInitial = taskDispProfValida.startMinutes
                    val initialInside = localSearchMinutesInitial in profSlotInitial..taskDispProfValida.endMinutes
                    val finalInside = localSearchMinutesFinal in taskDispProfValida.startMinutes..taskDispProfValida.endMinutes

                    // All bounds are inclusive. Window 540..660, slot 600..720, duration 60: 540
                    // is outside the slot and 660 is inside, and 600 + 60 = 660 ≤ 720, so the slot
                    // fits.
                    val fits = when {
                        // el inicio buscado cae dentro del slot y la duración cabe
                        initialInside && localSearchMinutesInitial + onlyDurationMinutes <= taskDispProfValida.endMinutes -> true
                        // solo el final del rango cae dentro del slot y la duración cabe desde el inicio del slot
                        !initialInside && finalInside && taskDispProfValida.startMinutes + onlyDurationMinutes <= taskDispProfValida.endMinutes -> true
                        // inicio y final del rango dentro del slot
                        initialInside && finalInside && localSearchMinutesInitial + onlyDurationMinutes <= taskDispProfValida.endMinutes -> true
                        // el slot queda entero dentro del rango buscado y la duración cabe
                        localSearchMinutesInitial < taskDispProfValida.startMinutes && localSearchMinutesFinal > taskDispProfValida.endMinutes &&
                                taskDispProfValida.startMinutes + onlyDurationMinutes <= taskDispProfValida.endMinutes -> true
                        else -> false
                    }
                    // The first fitting slot in list order wins, not the earliest in time.
                    if (fits) {
                        disponibilidadProfValida = taskDispProfValida
                        break@slotYAhora
                    }
                }

                disponibilidadProfValida?.also {
                    // Starts at the searched start if it lies in the slot, otherwise at the slot
                    // start. In the example above 540 is outside 600..720, so the result is
                    // 600..660; the pair is only checked against the slot, not the window end.
                    val initial: Int = if (localSearchMinutesInitial in it.startMinutes..it.endMinutes) localSearchMinutesInitial else it.startMinutes
                    val end: Int = initial + onlyDurationMinutes

                    val pairMillis = Pair(initial, end)

                    return pairMillis
                }
                // no habiamos encontrado ninguna
                return null
            } else {
                // -----------------------------------------------------------------------------------------------
                // -------------------------   SIN RANGE PEGADO ---------------------------------
                // -----------------------------------------------------------------------------------------------

                val localSearchMinutesFinal = localSearchMinutesInitial + onlyDurationMinutes

                // el slot del profesional tiene que contener todo el horario pedido
                val overlaps = dayProfessionalAvailability.firstOrNull { taskAno ->
                    localSearchMinutesInitial >= taskAno.startMinutes && localSearchMinutesFinal <= taskAno.endMinutes
                }
                // Start 600 with duration 120 needs a slot starting at or before 600 and ending at
                // or after 720; a slot of 540..700 fails.
                return if (overlaps == null) {
                    null
                } else {
                    Pair(localSearchMinutesInitial, localSearchMinutesFinal)
                }
            }
        }

        // Reached only when duration is null.
        return null
    }

    companion object {
        /**
         * Adds two days to the current moment and keeps the current time of day.
         */
        fun getNextTomorrowDate(): Date {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 2)
            return calendar.time
        }
    }
}
