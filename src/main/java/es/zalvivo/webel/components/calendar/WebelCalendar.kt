/*
 * Shows a month grid or a one-week grid of days, styles each cell by a selection mode, and reports
 * navigation and taps through listeners. fillDays rebuilds the shared days list for the period
 * around a given Calendar. bindAdapter hands that list to the grid adapter once and refreshes it
 * afterwards. setDaysStyle gives each day a status from mode, selectedDay, the range bounds,
 * disabled schedules, events, chosen weekdays and chosen dates. selectedDay is the shared anchor:
 * navigation, setRange, setSelection and onDayClick move it first and then refill or restyle,
 * while setCalendarStyle only stores the mode until the next fill or restyle.
 */
package es.zalvivo.webel.components.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dispatch.LayoutChangeListener as BookingFlowStyle
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui.callbacks2.CalendarDayListener
import app.ui.callbacks2.CalendarUpdateAction
import app.ui.callbacks2.CancelDateItem
import app.ui.callbacks2.ClickThrottler
import app.ui.callbacks2.DotColor
import callbacks.NavigationClickListener
import app.ui.callbacks2.SlideInterpolator
import app.ui.callbacks2.SlideSide
import app.model.AvailabilityType
import app.model.DateSelectionMode
import app.model.CalendarDayStyle as DayStatus
import model.animateGridHeight
import model.animateGridHeightOpen
import app.model.findScheduleForDate
import app.model.hasScheduleForDate
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.util.AppUtils.dayOfWeekMondayFirst
import dates.isBeforeDay
import app.util.AppUtils.isSameDayAs
import app.util.AppUtils.isSameDayAsDate
import dates.isSameDayDates
import dates.isSameMonth
import dates.isYearMonthNotAfter
import databinding.CalendarBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.calendar.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The suppressed lint check concerns touch handling. With hasSafeClick false, bindAdapter installs
 * long-click and touch listeners instead of click listeners.
 */
@SuppressLint("ClickableViewAccessibility")
class WebelCalendar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent and attached at once, so every binding view exists before
     * init runs.
     */
    private val binding = CalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private var onDateChangeListener: ((Calendar) -> Unit)? = null
    private var onMonthChangeListener: ((Calendar) -> Unit)? = null
    var onDisableItemClickListener: ((Calendar) -> Unit)? = null
        private set

    /**
     * Anchor for the shown month. Month checks in setDaysStyle, arrow limits and fillDays row
     * counting all read it. The reference never changes, but navigation and setRange mutate its
     * time in place.
     */
    val selectedDay: Calendar = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Reference point for isBeforeToday, the currentDay bound and the arrow limits. setEvents can
     * overwrite it with a non-current date.
     */
    private val today = Calendar.getInstance(Locale.ENGLISH)
    private var highlightToday = true
    private var isCollapsible = true
    var hasSafeClick = true

    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private val days = ArrayList<CalendarDay>()
    private var adapter: ClickThrottler? = null
    private val disabledDays = ArrayList<Schedule>()
    /**
     * Monday = 0 ... Sunday = 6 indices, matched against boundedDayOfWeek.
     */
    private val selectedWeekdays = ArrayList<Int>()
    /**
     * Explicit dates used by the SELECT_MULTIPLE modes; onDayClick toggles entries here in
     * SELECT_MULTIPLE_DAYS_NAVY.
     */
    val selectedDates = ArrayList<Date>()
    private val events = ArrayList<CancelDateItem>()
    /**
     * Target height for the week and month grid animations; when null, DEFAULT_INDEX (0) is passed
     * instead.
     */
    var baseHeight: Int? = null
    /**
     * Lower bound for several modes. Some modes fill it with the current moment when it is null
     * and keep that value.
     */
    private var rangeStart: Calendar? = null
    private var rangeEnd: Calendar? = null
    private var mode = DateSelectionMode.FROM_TODAY
    var isWeekView = false
        private set
    private var keepPrevVisible = false

    /**
     * Sets dayStatus and event dot data on every entry of days, then notifies the adapter.
     * selectedCount counts only pickable results (Enabled, Selected and the light or navy selected
     * states). Range cells, Disable, Warning and NotInMonth are not counted. When
     * jumpNextMonthIfEmpty is set and nothing was counted, it calls jumpToNextPeriod. That path
     * refills with the flag off, so at most one jump happens per call.
     */
    private fun setDaysStyle(jumpNextMonthIfEmpty: Boolean) {
        var selectedCount = 0

        days.forEach { day ->
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.firstDayOfWeek = Calendar.MONDAY
            iterateDate.time = day.date

            // Lunes = 0 ... domingo = 6
            val dayOfWeek = iterateDate.get(Calendar.DAY_OF_WEEK)
            // Maps Calendar's Sunday = 1 ... Saturday = 7 onto the index above. Wednesday (4)
            // gives 2, and Sunday (1) gives -1, which becomes 6.
            val boundedDayOfWeek = if (dayOfWeek - 2 == -1) 6 else dayOfWeek - 2

            // Today's day-of-year, used as the isBeforeToday bound in ALL_DAYS and START_END.
            val currentDay = today.get(Calendar.DAY_OF_YEAR)

            // An event with a null date is compared with the current moment, so it marks the real
            // current day.
            val dayEvent = events.find { event ->
                iterateDate.isSameDayAsDate(event.date ?: Date())
            }

            if (dayEvent != null) {
                // An event without a dotColor leaves hasEvent false, but its selectedDrawable is
                // still copied.
                day.hasEvent = dayEvent.dotColor != null
                day.dotColor = dayEvent.dotColor
                // Event dots on leading or trailing days of neighbouring months are greyed out.
                if (iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH]) {
                    day.dotColor = DotColor.Disabled
                }
                day.selectedDrawable = dayEvent.selectedDrawable
            } else {
                day.hasEvent = false
            }

            when (mode) {
                DateSelectionMode.FROM_TODAY -> {
                    // FROM_TODAY never tests for past days; only the month, the schedules and the
                    // selection decide. Because && binds tighter than ||, a free day is Selected
                    // when it shares selectedDay's day-of-year and highlightToday is on, or when
                    // its weekday is chosen. Otherwise it is Enabled, and both results count as
                    // pickable.
                    day.dayStatus = when {
                        // 1) Días fuera del mes mostrado
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] ->
                            DayStatus.NotInMonth

                        // 2) Días sin horario de bloqueo para ese día de la semana
                        !disabledDays.hasScheduleForDate(
                            boundedDayOfWeek,
                            iterateDate
                        ) ->
                            if (iterateDate[Calendar.DAY_OF_YEAR] == selectedDay[Calendar.DAY_OF_YEAR] && highlightToday
                                || isInSelectedWeekdays(boundedDayOfWeek)
                            ) {
                                selectedCount++
                                DayStatus.Selected
                            } else {
                                selectedCount++
                                DayStatus.Enabled
                            }

                        // 3) Días con horario de bloqueo
                        else -> {
                            // Warning only for AVAILABLE_THROUGH_BUDGET. Any other type, or no
                            // schedule found, gives Disable.
                            val schedule = disabledDays.findScheduleForDate(
                                boundedDayOfWeek,
                                iterateDate
                            )
                            if (schedule?.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET)
                                DayStatus.Warning
                            else
                                DayStatus.Disable
                        }
                    }
                }

                DateSelectionMode.ALL_DAYS -> {
                    day.dayStatus = when {
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] ->
                            DayStatus.NotInMonth

                        // In ALL_DAYS, past days and days with a blocking schedule share one
                        // branch. A past day with no schedule has a null schedule and ends up
                        // Disable. Only an AVAILABLE_THROUGH_BUDGET schedule gives Warning.
                        isBeforeToday(iterateDate, currentDay) || disabledDays.hasScheduleForDate(
                            boundedDayOfWeek,
                            iterateDate
                        ) -> {
                            val schedule = disabledDays.findScheduleForDate(boundedDayOfWeek, iterateDate)
                            if (schedule?.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) DayStatus.Warning else DayStatus.Disable
                        }

                        // Same precedence as FROM_TODAY: (same day-of-year as selectedDay and
                        // highlightToday) or a chosen weekday.
                        iterateDate[Calendar.DAY_OF_YEAR] == selectedDay[Calendar.DAY_OF_YEAR] && highlightToday || isInSelectedWeekdays(boundedDayOfWeek) -> {
                            selectedCount++
                            DayStatus.Selected
                        }

                        else -> {
                            selectedCount++
                            DayStatus.Enabled
                        }
                    }
                }

                DateSelectionMode.SELECTED_PER_DAY -> {
                    // A missing lower bound becomes the current moment and stays in rangeStart for
                    // later calls and other modes.
                    if (rangeStart == null) rangeStart = Calendar.getInstance(Locale.ENGLISH)
                    day.dayStatus = when {
                        // 1) Días fuera del mes mostrado
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] ->
                            DayStatus.NotInMonth

                        // 2) Días con evento
                        events.find {
                            // Event days are tested before the weekday and range rules, so they
                            // show SelectedLight even outside the range.
                            it.date?.isSameDayDates(
                                iterateDate.time
                            ) == true
                        } != null -> {
                            selectedCount++
                            DayStatus.SelectedLight
                        }

                        // 3) Día de la semana seleccionado dentro del rango
                        isInSelectedWeekdays(boundedDayOfWeek)
                                && iterateDate[Calendar.YEAR] >= rangeStart!![Calendar.YEAR]
                                && !isOutOfRange(iterateDate, if (iterateDate[Calendar.YEAR] > rangeStart!![Calendar.YEAR]) 1 else rangeStart!![Calendar.DAY_OF_YEAR]) -> {
                            // isOutOfRange receives rangeStart's day-of-year, or 1 once the cell
                            // is in a later year than rangeStart. Example: with rangeStart on day
                            // 100 of today's year, a chosen weekday on day 95 of that year is out
                            // and becomes Disable. One on day 120 is SelectedLight unless rangeEnd
                            // falls earlier.
                            selectedCount++
                            DayStatus.SelectedLight
                        }

                        // 4) Resto (inhabilitados)
                        else -> DayStatus.Disable
                    }
                }

                DateSelectionMode.SELECT_START_END -> {
                    if (rangeStart == null) rangeStart = Calendar.getInstance(Locale.ENGLISH)
                    // Same lower bound as above: day 1 for cells in a later year than rangeStart,
                    // otherwise rangeStart's day-of-year. Through isBeforeToday, any cell in a
                    // year before today's is also excluded.
                    val startDay = if (iterateDate[Calendar.YEAR] > rangeStart!![Calendar.YEAR]) 1 else rangeStart!![Calendar.DAY_OF_YEAR]
                    day.dayStatus = when {
                        // 1) Días fuera del mes mostrado
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] ->
                            DayStatus.NotInMonth

                        // 2) Días fuera del rango permitido
                        isOutOfRange(iterateDate, startDay) ->
                            DayStatus.Disable

                        // 3) Resto de días (rango válido)
                        else -> {
                            selectedCount++
                            DayStatus.Enabled
                        }
                    }
                }
                // Branch order matters here. The past-day check comes before the range checks, so
                // a start day that is already past shows Disable rather than FirstSelected.
                DateSelectionMode.START_END -> {
                    day.dayStatus = when {
                        // Neighbouring-month cells strictly between the bounds keep a range look;
                        // this branch must stay above NotInMonth to win. after and before compare
                        // whole instants, including time of day.
                        rangeStart != null && rangeEnd != null
                                && iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH]
                                && iterateDate.after(rangeStart)
                                && iterateDate.before(rangeEnd) -> {

                            DayStatus.RangeNotInMonthSelected
                        }
                        // 1) Días fuera del mes mostrado
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] ->
                            DayStatus.NotInMonth

                        // 2) Días antes de hoy
                        isBeforeToday(iterateDate, currentDay) ->
                            DayStatus.Disable


                        // 3) Días fuera del rango máximo (un mes desde el inicio del rango)
                        rangeStart != null
                                && iterateDate.time >= Calendar.getInstance(Locale.ENGLISH).apply {
                                    // Caps the span at one calendar month from rangeStart.
                                    // Example: with rangeStart on the 10th, cells from the 10th of
                                    // the next month onward, at rangeStart's time of day, are
                                    // Disable.
                                    time = rangeStart!!.time
                                    add(Calendar.MONTH, 1)
                                }.time ->
                            DayStatus.Disable

                        // 4) Día seleccionado único
                        rangeStart != null
                                && rangeEnd == null
                                && rangeStart!!.isSameDayAs(iterateDate) -> {
                            // An open range (start without end) marks its start day Selected and
                            // counts it as pickable.
                            selectedCount++
                            DayStatus.Selected
                        }

                        // 5.1) Día seleccionado único o mismo inicio-fin
                        rangeStart != null
                                && rangeEnd != null
                                && rangeStart!!.isSameDayAs(rangeEnd!!)
                                && rangeStart!!.isSameDayAs(iterateDate) -> {
                            selectedCount++
                            DayStatus.Selected
                        }

                        // 5.2) Primer día del rango
                        rangeStart != null
                                && rangeEnd != null
                                && rangeStart!!.isSameDayAs(iterateDate) ->
                            DayStatus.FirstSelected

                        // 5.3) Último día del rango
                        rangeStart != null
                                && rangeEnd != null
                                && rangeEnd!!.isSameDayAs(iterateDate) ->
                            DayStatus.LastSelected

                        // 5.4) Días intermedios del rango
                        rangeStart != null
                                && rangeEnd != null
                                && iterateDate.after(rangeStart)
                                && iterateDate.before(rangeEnd) -> {
                            // Range cells are not counted in selectedCount; in this mode only
                            // Selected and Enabled cells are.
                            DayStatus.RangeSelected
                        }

                        // 6) Resto de días disponibles
                        else -> {
                            selectedCount++
                            DayStatus.Enabled
                        }
                    }
                }
                // Same rules as SELECTED_PER_DAY, using the navy light status.
                DateSelectionMode.SELECTED_PER_DAY_NAVY -> {
                    if (rangeStart == null) {
                        rangeStart = Calendar.getInstance(Locale.ENGLISH)
                    }
                    day.dayStatus = when {
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] -> DayStatus.NotInMonth

                        events.find {
                            it.date?.isSameDayDates(
                                iterateDate.time
                            ) == true
                        } != null -> {
                            selectedCount++
                            DayStatus.SelectedLightNavy
                        }
                        // 1.2) Día seleccionado por weekday
                        isInSelectedWeekdays(boundedDayOfWeek)
                                && iterateDate[Calendar.YEAR] >= rangeStart!![Calendar.YEAR]
                                && !isOutOfRange(iterateDate, if (iterateDate[Calendar.YEAR] > rangeStart!![Calendar.YEAR]) 1 else rangeStart!![Calendar.DAY_OF_YEAR]) -> {
                            selectedCount++
                            DayStatus.SelectedLightNavy
                        }

                        // 1.3) No seleccionado
                        else -> DayStatus.Disable
                    }
                }


                // Explicit selectedDates come first and show as full Selected. Events and in-range
                // chosen weekdays follow as SelectedLight.
                DateSelectionMode.SELECT_MULTIPLE_DAYS -> {
                    if (rangeStart == null) {
                        rangeStart = Calendar.getInstance(Locale.ENGLISH)
                    }
                    day.dayStatus = when {
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] -> DayStatus.NotInMonth
                        isInSelectedDates(iterateDate.time) -> {
                            selectedCount++
                            DayStatus.Selected
                        }

                        events.find {
                            it.date?.isSameDayDates(
                                iterateDate.time
                            ) == true
                        } != null -> {
                            selectedCount++
                            DayStatus.SelectedLight
                        }
                        isInSelectedWeekdays(boundedDayOfWeek)
                                && iterateDate[Calendar.YEAR] >= rangeStart!![Calendar.YEAR]
                                && !isOutOfRange(iterateDate, if (iterateDate[Calendar.YEAR] > rangeStart!![Calendar.YEAR]) 1 else rangeStart!![Calendar.DAY_OF_YEAR]) -> {
                            selectedCount++
                            DayStatus.SelectedLight
                        }

                        else -> DayStatus.Disable
                    }
                }

                // Same order as SELECT_MULTIPLE_DAYS with navy statuses. This is the mode whose
                // selectedDates onDayClick toggles.
                DateSelectionMode.SELECT_MULTIPLE_DAYS_NAVY -> {
                    if (rangeStart == null) {
                        rangeStart = Calendar.getInstance(Locale.ENGLISH)
                    }
                    day.dayStatus = when {
                        iterateDate[Calendar.MONTH] != selectedDay[Calendar.MONTH] -> DayStatus.NotInMonth
                        isInSelectedDates(iterateDate.time) -> {
                            selectedCount++
                            DayStatus.SelectedNavy
                        }

                        events.find {
                            it.date?.isSameDayDates(
                                iterateDate.time
                            ) == true
                        } != null -> {
                            selectedCount++
                            DayStatus.SelectedLightNavy
                        }
                        isInSelectedWeekdays(boundedDayOfWeek)
                                && iterateDate[Calendar.YEAR] >= rangeStart!![Calendar.YEAR]
                                && !isOutOfRange(iterateDate, if (iterateDate[Calendar.YEAR] > rangeStart!![Calendar.YEAR]) 1 else rangeStart!![Calendar.DAY_OF_YEAR]) -> {
                            selectedCount++
                            DayStatus.SelectedLightNavy
                        }

                        else -> DayStatus.Disable
                    }
                }

            }
        }

        // adapter is null until bindAdapter first runs. The entries were changed in place, so a
        // notify is enough.
        adapter?.notifyDataSetChanged()
        if (jumpNextMonthIfEmpty && selectedCount == 0) jumpToNextPeriod()
    }


    /**
     * The month name uses the default locale, while all date arithmetic uses Locale.ENGLISH
     * calendars. It is called before fillDays steps back, so the title follows the given day's
     * month.
     */
    private fun setTitle(calendar: Calendar) {
        val date: Date = calendar.time
        binding.txtDateDay.text = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date)
    }

    /**
     * True when the cell is below the lower bound (see isBeforeToday). With rangeEnd set, it is
     * also true when the cell is in a later year than rangeEnd, or in rangeEnd's year with a
     * larger day-of-year. Example: with rangeEnd on day 200, a cell on day 201 of that year is
     * out, and so is day 5 of the next year.
     */
    fun isOutOfRange(iterateDate: Calendar, daySelected: Int): Boolean {
        return if (rangeEnd != null) isBeforeToday(iterateDate, daySelected) || iterateDate[Calendar.YEAR] > rangeEnd!![Calendar.YEAR]
                || iterateDate[Calendar.DAY_OF_YEAR] > rangeEnd!![Calendar.DAY_OF_YEAR] && iterateDate[Calendar.YEAR] == rangeEnd!![Calendar.YEAR]
        else isBeforeToday(iterateDate, daySelected)
    }

    /**
     * True only in START_END mode while isSameMonth holds for rangeStart and selectedDay.
     * moveMonth, moveWeek, onDayClick and isPrevDisabled use it to stop backward movement.
     */
    fun isAtRangeStart(): Boolean {
        return if (rangeStart != null)
            rangeStart!!.isSameMonth(selectedDay.time)
                    && mode == DateSelectionMode.START_END
        else
            false
    }

    /**
     * Counterpart of isAtRangeStart for rangeEnd; it blocks forward movement and hides the next
     * arrow.
     */
    fun isAtRangeEnd(): Boolean {
        return if (rangeEnd != null)
            rangeEnd!!.isSameMonth(selectedDay.time)
                    && mode == DateSelectionMode.START_END
        else
            false
    }

    /**
     * Returns early when the next arrow is hidden, so automatic jumps keep to the same limits as
     * the arrow.
     */
    fun jumpToNextPeriod() {
        if (isNextDisabled) return
        if (isWeekView) moveWeek(1)
        else moveMonth(1)
    }

    /**
     * Matches by isSameDayDates rather than by Date equality.
     */
    fun isInSelectedDates(date: Date): Boolean {
        return selectedDates.find { it.isSameDayDates(date) } != null
    }

    fun isInSelectedWeekdays(day: Int): Boolean {
        return day in selectedWeekdays
    }

    /**
     * The bound is daySelected, not necessarily today's day. Any cell in a year before today's
     * gives true, and cells in later years give false. Example: in today's year with daySelected
     * 45, day 40 is true and day 50 is false.
     */
    fun isBeforeToday(iterateDate: Calendar, daySelected: Int): Boolean {
        return if (iterateDate[Calendar.YEAR] < today[Calendar.YEAR])
            true
        else
            iterateDate[Calendar.DAY_OF_YEAR] < daySelected && iterateDate[Calendar.YEAR] <= today[Calendar.YEAR]

    }

    /**
     * Keeps its own list of the schedules and restyles the current cells without rebuilding them.
     */
    fun setDisabledDays(disableDays: ArrayList<Schedule>, jumpNextMonthIfEmpty: Boolean) {
        disabledDays.clear()
        disabledDays.addAll(disableDays)
        setDaysStyle(jumpNextMonthIfEmpty)
    }

    /**
     * A non-null date replaces today, which moves the past-day bound at once; the arrows follow on
     * the next fill.
     */
    fun setEvents(newEvents: ArrayList<CancelDateItem>, date: Date?) {
        date?.also { today.time = it }
        events.clear()
        events.addAll(newEvents)
        setDaysStyle(false)
    }

    /**
     * Rebuilds days for the period containing calendar and mutates that Calendar, leaving it one
     * day past the last cell. Callers therefore pass a copy when they need to keep the object.
     * Arrow visibility is recomputed first, from selectedDay.
     */
    fun fillDays(
        calendar: Calendar,
        jumpNextMonthIfEmpty: Boolean
    ) {
        days.clear()

        updateArrowVisibility()

        // Week view gives seven cells, starting dayOfWeekMondayFirst days before the given day.
        if (isWeekView) {
            setTitle(calendar)
            val dayOfWeek = calendar.dayOfWeekMondayFirst()
            calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek)
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.firstDayOfWeek = Calendar.MONDAY
            iterateDate.time = selectedDay.time
            while (days.size < 7) {
                days.add(
                    CalendarDay(
                        calendar.time,
                        DayStatus.Enabled,
                        false
                    )
                )
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            bindAdapter(jumpNextMonthIfEmpty)
        } else {
            // Starting from the 1st makes the step back land on the first column of the row that
            // holds the 1st.
            calendar[Calendar.DAY_OF_MONTH] = 1
            setTitle(calendar)
            val dayOfWeek = calendar.dayOfWeekMondayFirst()
            calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek)
            // Row count comes from selectedDay, not from calendar. Callers must put selectedDay in
            // calendar's month first, as moveMonth, configure and onDayClick do.
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.firstDayOfWeek = Calendar.MONDAY
            iterateDate.time = selectedDay.time
            // Week numbers are read with Sunday-first weeks. A 1st falling on Sunday ends a
            // Monday-first row, so lowering the start adds that row.
            iterateDate.firstDayOfWeek = Calendar.SUNDAY
            iterateDate.set(Calendar.DAY_OF_MONTH, 1)
            var weekOfYearStart = iterateDate[Calendar.WEEK_OF_YEAR]
            if (iterateDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                weekOfYearStart--
            }
            iterateDate.set(
                Calendar.DAY_OF_MONTH,
                iterateDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            )
            var weekOfYearEnd = iterateDate[Calendar.WEEK_OF_YEAR]
            // The last days of December can carry week 1 of the next year; adding 52 keeps the end
            // above the start.
            if (weekOfYearEnd == 1) {
                weekOfYearEnd += 52
            }
            // A last day on Sunday belongs to the Monday-first row before it, so the end is
            // lowered.
            if (iterateDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                weekOfYearEnd--
            }

            // Example: a 31-day month starting on a Wednesday spans Sunday-first weeks w to w+4
            // and ends on a Friday. That gives 5 rows, 35 cells, from the Monday before the 1st to
            // the Sunday after the 31st.
            val weeksCount = weekOfYearEnd - weekOfYearStart + 1
            while (days.size < 7 * weeksCount) {
                days.add(
                    CalendarDay(
                        calendar.time,
                        DayStatus.Enabled,
                        false
                    )
                )
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            bindAdapter(jumpNextMonthIfEmpty)
        }
    }

    /**
     * Moves by whole months unless a START_END bound blocks it. selectedDay is set to the 1st
     * before adding, so it lands on the 1st of the new month. If that month is the current one, it
     * takes the current day instead. Example: the 31st with offset 1 becomes the 1st of the next
     * month. The current clock is used here, not the today field.
     */
    fun moveMonth(offset: Int) {
        if ((offset > 0 && isAtRangeEnd()) || (offset < 0 && isAtRangeStart())) return
        val isForward = offset > 0
        animateSlide(isForward)
        selectedDay[Calendar.DAY_OF_MONTH] = 1
        selectedDay.add(Calendar.MONTH, offset)
        val iterateDate = Calendar.getInstance(Locale.ENGLISH)
        iterateDate.firstDayOfWeek = Calendar.MONDAY
        val isTodayMonth = iterateDate.isSameMonth(selectedDay.time)
        if (isTodayMonth) {
            selectedDay[Calendar.DAY_OF_MONTH] = iterateDate[Calendar.DAY_OF_MONTH]
        }
        val viewCalendar = Calendar.getInstance(Locale.ENGLISH)
        viewCalendar.firstDayOfWeek = Calendar.MONDAY
        viewCalendar.time = selectedDay.time
        fillDays(viewCalendar, false)
        onMonthChangeListener?.invoke(selectedDay)
    }

    /**
     * Shifts selectedDay by whole weeks. The slide and the month listener fire only when the
     * shifted day leaves selectedDay's month, and they receive that shifted day. The date listener
     * fires on every move.
     */
    fun moveWeek(offset: Int) {
        if ((offset > 0 && isAtRangeEnd()) || (offset < 0 && isAtRangeStart())) return

        val viewCalendar = Calendar.getInstance(Locale.ENGLISH)
        viewCalendar.firstDayOfWeek = Calendar.MONDAY
        viewCalendar.time = selectedDay.time
        viewCalendar.add(Calendar.WEEK_OF_YEAR, offset)

        if (!viewCalendar.isSameMonth(selectedDay.time)) {
            val isForward = offset > 0
            animateSlide(isForward)
            onMonthChangeListener?.invoke(viewCalendar)
        }
        selectedDay.add(Calendar.WEEK_OF_YEAR, offset)


        fillDays(viewCalendar, false)
        setDaysStyle(false)
        onDateChangeListener?.invoke(selectedDay)
    }

    /**
     * Only stores the mode; statuses change on the next fill or restyle.
     */
    fun setCalendarStyle(style: DateSelectionMode) {
        mode = style
    }

    /**
     * fillDays then mutates cal, so the caller's Calendar ends past the grid while selectedDay
     * keeps the copied time.
     */
    fun setSelectedDay(cal: Calendar) {
        selectedDay.time = cal.time
        fillDays(cal, false)
    }

    /** Moves the selected day to today and shows its period, telling the month listener. */
    fun goToToday() {
        // Uses the current clock rather than the today field, which setEvents may have changed.
        val today = Calendar.getInstance(Locale.ENGLISH)
        today.firstDayOfWeek = Calendar.MONDAY
        setSelectedDay(today)
        onMonthChangeListener?.invoke(selectedDay)
    }

    /**
     * The grid and the title share one Animation instance. The interpolator slides from the Left
     * side for forward moves and from the Right for backward moves.
     */
    fun animateSlide(isForward: Boolean) {
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.horizontal_transition)
        val side = if (isForward) SlideSide.Left else SlideSide.Right
        animation.interpolator = SlideInterpolator(side)
        binding.gridView.startAnimation(animation)
        binding.txtDateDay.startAnimation(animation)
    }

    /**
     * Hidden once selectedDay is in today's month one year ahead, or at rangeEnd's month in
     * START_END mode. Example: with today in March, the arrow disappears on March of the next
     * year.
     */
    val isNextDisabled
        get() = today.time.let {
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.time = it
            (iterateDate[Calendar.YEAR] + 1 == selectedDay[Calendar.YEAR] && iterateDate[Calendar.MONTH] == selectedDay[Calendar.MONTH]
                    || isAtRangeEnd())
        }

    /**
     * Backward counterpart. It is hidden for today's month one year back, a fixed year and month
     * floor, or rangeStart's month in START_END. With keepPrevVisible set, it is also hidden
     * whenever selectedDay's year-month is not after today's.
     */
    val isPrevDisabled
        get() = today.time.let {
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.time = it
            (iterateDate[Calendar.YEAR] - 1 == selectedDay[Calendar.YEAR] && iterateDate[Calendar.MONTH] == selectedDay[Calendar.MONTH]) || (selectedDay[Calendar.YEAR] == 2021 && selectedDay[Calendar.MONTH] + 1 == 1) || isAtRangeStart() || (keepPrevVisible && selectedDay.isYearMonthNotAfter(
                today.time
            ))
        }

    /**
     * INVISIBLE keeps the buttons' layout space, so nothing shifts when an arrow hides.
     */
    fun updateArrowVisibility() {
        binding.btnNext.visibility = if (isNextDisabled) View.INVISIBLE else View.VISIBLE
        binding.btnPrev.visibility = if (isPrevDisabled) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Does nothing when the view is not collapsible or the state is unchanged. isWeekView flips
     * before the height animation starts. The collapse icon turns to 0 degrees for week view and
     * 180 for month view. Each animation receives a CalendarUpdateAction built from this view and
     * a copy of selectedDay.
     */
    fun setWeekView(checked: Boolean) {
        if (isCollapsible && checked != isWeekView) {
            isWeekView = checked
            val viewCalendar = Calendar.getInstance(Locale.ENGLISH)
            viewCalendar.firstDayOfWeek = Calendar.MONDAY
            viewCalendar.time = selectedDay.time
            if (isWeekView) {
                binding.ivCollapse.rotation = 0F
                animateGridHeight(
                    binding.gridView,
                    baseHeight ?: DEFAULT_INDEX,
                    CalendarUpdateAction(this, viewCalendar, 0)
                )

            } else {
                binding.ivCollapse.rotation = 180F
                animateGridHeightOpen(
                    binding.gridView,
                    baseHeight ?: DEFAULT_INDEX,
                    CalendarUpdateAction(this, viewCalendar, 1)
                )
            }
        }
    }

    /**
     * Creates the adapter only on the first call, over the same days list fillDays edits. Click
     * wiring follows hasSafeClick as it stands at that first call; later changes do not touch the
     * installed listeners. Every call ends with a restyle.
     */
    fun bindAdapter(jumpNextMonthIfEmpty: Boolean) {
        if (binding.gridView.adapter == null) {
            adapter = ClickThrottler(context, R.layout.item_calendar_day, days).apply {
                this@apply.inflater = LayoutInflater.from(context)
            }
            if (hasSafeClick) {
                adapter?.setOnDayClick(CalendarDayListener(this, 2))
                adapter?.throttleDayClick =
                    CalendarDayListener(this, 3)
            } else {
                adapter?.setOnDayLongClick(CalendarDayListener(this, 4))
                adapter?.setOnDayTouch(CalendarDayListener(this, 5))
            }

            binding.gridView.adapter = adapter

            // Added once together with the adapter, so repeated binds do not stack layout
            // listeners.
            binding.gridView.addOnLayoutChangeListener(BookingFlowStyle(this, 2))

        } else
            adapter?.notifyDataSetChanged()
        setDaysStyle(jumpNextMonthIfEmpty)
    }

    fun setOnDateChangeListener(onClickCallback: (Calendar) -> Unit) {
        onDateChangeListener = onClickCallback
    }

    /**
     * Stored for outside readers through the public getter; this class never invokes it.
     */
    fun setOnDisableItemClickListener(onClickCallback: (Calendar) -> Unit) {
        onDisableItemClickListener = onClickCallback
    }

    fun setOnMonthChangeListener(onClickCallback: (Calendar) -> Unit) {
        onMonthChangeListener = onClickCallback
    }

    /**
     * Sets the weekdays that can be picked (Monday = 0 ... Sunday = 6), the range they are picked
     * in, and opens the calendar on selectedDate (or else minDate, or today).
     */
    fun configure(daysEnable: ArrayList<*>, minDate: Calendar?, maxDate: Calendar? = null, selectedDate: Calendar?) {
        selectedWeekdays.clear()
        // Entries that are not Int are dropped without notice.
        daysEnable.forEach { if (it is Int) selectedWeekdays.add(it) }
        // The bounds are copied into new Calendars, so later edits to the caller's objects do not
        // move the range.
        rangeStart = minDate?.let { Calendar.getInstance(Locale.ENGLISH).apply { time = it.time } }
        rangeEnd = maxDate?.let { Calendar.getInstance(Locale.ENGLISH).apply { time = it.time } }
        // With both selectedDate and minDate null, the current moment is used. fillDays mutates
        // target, not the caller's Calendar.
        val target = Calendar.getInstance(Locale.ENGLISH)
        (selectedDate ?: minDate)?.let { target.time = it.time }
        selectedDay.time = target.time
        fillDays(target, false)
    }


    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Declared in the companion as an extension so it can reach the private fields. The anchor
         * is startDate, or endDate when anchorOnStart is false and endDate is given, or the
         * current moment otherwise. The grid is filled on the anchor's period without animation or
         * listener calls.
         */
        fun WebelCalendar.setRange(
            startDate: Calendar? = null,
            endDate: Calendar? = null,
            anchorOnStart: Boolean = true,
            jumpNextMonthIfEmpty: Boolean = false
        ) {
            // 1. Preparar el mes destino
            val target = Calendar.getInstance(Locale.ENGLISH)
            // This is selectedDay itself, not a copy, so writing it moves the selected day.
            val viewMonthCal = selectedDay

            // 2. Fijar punto de anclaje temporal
            if (startDate != null) {
                target.time = startDate.time
                viewMonthCal.time = startDate.time
            }
            if (endDate != null && !anchorOnStart) {
                target.time = endDate.time
            }

            // 3. Establecer rango interno
            rangeStart = startDate?.let {
                Calendar.getInstance(Locale.ENGLISH).apply { time = it.time }
            }
            rangeEnd = endDate?.let {
                Calendar.getInstance(Locale.ENGLISH).apply { time = it.time }
            }

            // 4. Asignar y redibujar sin animación
            viewMonthCal.time = target.time
            // selectedDay already holds target's time, so the row count uses the right month;
            // target itself is consumed by fillDays.
            fillDays(target, jumpNextMonthIfEmpty)
        }

        /**
         * Replaces the weekday selection, the explicit dates and the range in one step. startDate
         * is required, so rangeStart is always set, while a null endDate clears rangeEnd. With
         * selectedDate, the grid is refilled on that date's period and the passed Calendar is
         * mutated. Without it, only the current cells are restyled. Arrows are refreshed last,
         * after the new range is in place.
         */
        fun WebelCalendar.setSelection(
            selectedDays: ArrayList<Int> = ArrayList(),
            selectedDates: ArrayList<Date> = ArrayList(),
            startDate: Calendar,
            endDate: Calendar? = null,
            selectedDate: Calendar? = null,
            jumpNextMonthIfEmpty: Boolean = false
        ) {
            // 1. Inicializan el dato de start date
            rangeStart = Calendar.getInstance(Locale.ENGLISH)

            // 2. Inicializan el dato de selected days
            this.selectedWeekdays.apply {
                clear()
                addAll(selectedDays)
            }
            this.selectedDates.apply {
                clear()
                addAll(selectedDates)
            }

            // 3. Calculating the dates
            rangeStart?.firstDayOfWeek = Calendar.MONDAY
            rangeStart?.time = startDate.time
            // - setting end date
            if (endDate != null) {
                this.rangeEnd = Calendar.getInstance(Locale.ENGLISH)
                rangeEnd?.firstDayOfWeek = Calendar.MONDAY
                rangeEnd?.time = endDate.time
            } else {
                this.rangeEnd = null
            }

            // 4. Check if we have to move month
            if (selectedDate != null) {
                this.selectedDay.time = selectedDate.time
                this.fillDays(selectedDate, jumpNextMonthIfEmpty)
            } else {
                this.setDaysStyle(jumpNextMonthIfEmpty)
            }
            this.updateArrowVisibility()
        }

        /**
         * Handles a tap on cell de. A tap on another month's day is ignored when it points past a
         * START_END bound in its direction. Otherwise selectedDay takes the tapped date. Another
         * month's day refills the grid on that month; a day of the shown month restyles and
         * notifies the date listener.
         */
        fun onDayClick(calendar: WebelCalendar, de: CalendarDay) {
            val iterateDate = Calendar.getInstance(Locale.ENGLISH)
            iterateDate.firstDayOfWeek = Calendar.MONDAY
            iterateDate.time = de.date
            val hideOtherMonthDays = iterateDate[Calendar.MONTH] != calendar.selectedDay[Calendar.MONTH]

            // Ignore taps on other-month days beyond the range limits
            if (hideOtherMonthDays
                && ((iterateDate.isBeforeDay(calendar.selectedDay) && calendar.isAtRangeStart())
                        || (!iterateDate.isBeforeDay(calendar.selectedDay) && calendar.isAtRangeEnd())
                        )
            ) {
                return
            }

            calendar.selectedDay.time = de.date
            if (hideOtherMonthDays) {
                // The slide runs forward whichever neighbouring month was tapped.
                calendar.animateSlide(true)
                // A clone goes to fillDays because fillDays moves its argument; iterateDate
                // reaches the month listener unchanged.
                val viewCalendar = iterateDate.clone() as Calendar
                calendar.fillDays(viewCalendar, false)
                calendar.onMonthChangeListener?.invoke(iterateDate)
            } else {

                // Tap on a day of the displayed month: toggle it in multiple selection
                if (calendar.mode == DateSelectionMode.SELECT_MULTIPLE_DAYS_NAVY) {
                    // Adds the day when absent, and otherwise removes every stored date on that
                    // day, so duplicates go together.
                    val dateSelected = calendar.selectedDates.find {
                        it.isSameDayDates(de.date)
                    }
                    if (dateSelected == null) calendar.selectedDates.add(de.date)
                    else calendar.selectedDates.removeAll { it.isSameDayDates(de.date) }
                }

                calendar.setDaysStyle(false)
                calendar.onDateChangeListener?.invoke(calendar.selectedDay)
            }
        }
    }

    /**
     * Runs after the property initializers above it, so binding and the lists already exist.
     * Attributes are read by index from the WebelCalendar styleable. Non-collapsible views hide
     * the collapse icon and the bottom view.
     */
    init {

        this.selectedDay.firstDayOfWeek = Calendar.MONDAY
        this.today.firstDayOfWeek = Calendar.MONDAY
        val attrsArray = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelCalendar, 0, 0)
        this.highlightToday = attrsArray.getBoolean(5, true)
        this.isWeekView = attrsArray.getBoolean(4, false)
        this.isCollapsible = attrsArray.getBoolean(3, true)
        // Maps each DateSelectionMode by its value; an attribute value with no match falls back to
        // FROM_TODAY.
        this.mode = DateSelectionMode.values().associateBy(DateSelectionMode::value)[attrsArray.getInt(1, 1)]
            ?: DateSelectionMode.FROM_TODAY
        this.hasSafeClick = attrsArray.getBoolean(2, true)
        this.keepPrevVisible = attrsArray.getBoolean(0, false)
        if (!isCollapsible) {
            hideView(binding.ivCollapse)
            hideView(binding.vBottom)
        }

        binding.btnPrev.setOnClickListener(NavigationClickListener(this, 0))

        binding.btnNext.setOnClickListener(NavigationClickListener(this, 1))

        binding.ivCollapse.setOnSafeClickListener(CalendarDayListener(this, 0))

        // The first fill gets a copy of today because fillDays mutates its argument.
        val today = Calendar.getInstance(Locale.ENGLISH)
        today.firstDayOfWeek = Calendar.MONDAY
        today.time = this.today.time
        fillDays(today, false)

        binding.gridView.setOnSwipeListener(CalendarDayListener(this, 1))
        // Recycled only after every attribute read above.
        attrsArray.recycle()
    }
}
