/*
 * Shows a horizontal strip of days, built a whole month at a time, that keeps one selected day and
 * labels the month of the first fully shown day. A caller starts with loadDays, then passes each
 * month's schedules to applySchedules. When a batch has nothing usable, or the strip is scrolled
 * to its end, loadNextMonth asks the onNextMonth listener for the following month, and its answer
 * comes back through applySchedules. populateMonth builds or updates one month's DayItems from
 * allSchedules. notifySelection moves the SELECTED marker onto selectedDay and tells the
 * listeners, so selectedDay is the source of truth and the adapter items only mirror it.
 */
package es.zalvivo.webel.components.daySelectorCarousel

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import es.zalvivo.webel.R.styleable as StyleableAttrs

import es.zalvivo.webel.models.internal.availability.Schedule

import app.calendar.DayCarouselAdapter as CalendarDayAdapter
import calendar.DayItem

import app.model.AvailabilityType
import app.model.Orientation
import app.model.RequestSource
import app.model.SelectionState

import es.zalvivo.webel.databinding.ComponentDayCarouselBinding

import app.util.AppUtils

import app.dimens.defaultTouchListener
import app.dimens.dpToPx
import app.dimens.setOnSafeClickListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WebelDayCarousel(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    //region Fields
    val binding: ComponentDayCarouselBinding
    /**
     * Fixed when the view is built; it bounds backward loading in applySchedules and forward
     * loading in loadNextMonth.
     */
    val today: Calendar = Calendar.getInstance()
    /**
     * Grows with each applySchedules call and is emptied only by loadDays; populateMonth reads it
     * to give every day its schedules.
     */
    private val allSchedules = arrayListOf<Schedule>()
    private val displayedMonth: Calendar = Calendar.getInstance()

    private var onDaySelected: ((Date) -> Unit)? = null
    private var onNextMonth: ((Date) -> Unit)? = null
    /**
     * Counts next-month requests made since the last batch that had usable schedules;
     * applySchedules gives up once it exceeds 2.
     */
    private var monthsSkipped = 0
    /**
     * Set from the layout attributes in init, before any day is built; populateMonth uses it to
     * decide which days are disabled, and setSelectedDate uses it to decide how days are matched.
     */
    private var needSchedules = true
    /**
     * Decides in applySchedules whether a batch without complete availability is skipped, and in
     * showMonth whether through-budget days may be picked.
     */
    private var leadBudgetType = RequestSource.SERVICE
    private var onSchedulesDaySelected: ((ArrayList<Schedule>) -> Unit)? = null
    private var onOpenCalendar: ((Date) -> Unit)? = null
    /**
     * The selected date; adapter items marked SELECTED are only refreshed from it by
     * notifySelection.
     */
    private var selectedDay: Date? = null
    private var onDisabledDayBudget: ((Date) -> Unit)? = null
    //endregion

    init {
        binding = ComponentDayCarouselBinding.inflate(LayoutInflater.from(context), this, true)

        binding.rvDays.adapter = CalendarDayAdapter(context)
        binding.rvDays.setRecyclerLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        binding.rvDays.forwardEnabled = true
        binding.rvDays.setStartSpacing(8)
        binding.rvDays.setEndSpacing(8)
        binding.rvDays.setItemStartLoading(20)
        binding.rvDays.setOrientation(Orientation.HORIZONTAL)
        // Asks for the month after the last loaded day; loadNextMonth steps from that day's month
        // to the next one.
        binding.rvDays.setOnLoadMoreDataListener {
            loadNextMonth((binding.rvDays.adapter.items.last() as DayItem).calendar.time)
        }
        // Requests for older days are not loaded; backward loading is simply switched off.
        binding.rvDays.setOnLoadBackwardMoreDataListener {
            binding.rvDays.backwardEnabled = false
            binding.rvDays.setLoading(false)
        }
        // The label follows the month of the first day fully shown as the strip scrolls.
        binding.rvDays.setOnChangeFirstShowItemListener { position ->
            (binding.rvDays.adapter.items.getOrNull(position) as? DayItem)?.let { displayedMonth.time = it.calendar.time }
            updateMonthLabel()
        }

        (binding.rvDays.adapter as CalendarDayAdapter?)?.selectionListener = {
            selectedDay = it.time
            notifySelection()
        }
        (binding.rvDays.adapter as CalendarDayAdapter?)?.clickListener = { _, date ->
            onDisabledDayBudget?.invoke(date)
        }

        binding.openCalendar.defaultTouchListener()
        // Nothing happens until some day is selected.
        binding.openCalendar.setOnSafeClickListener {
            selectedDay?.let {
                onOpenCalendar?.invoke(it)
            }
        }

        // Attributes are read by position in the styleable array: position 1 defaults to true and
        // sets needSchedules; position 0 defaults to false.
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.webelDayCarousel, 0, 0)

        val needSchedules = a.getBoolean(1, true)
        this.setNeedSchedules(needSchedules)
        val canBackwardLoading = a.getBoolean(0, false)
        this.setCanBackwardLoading(canBackwardLoading)

        // A strip without schedules gets 32dp of padding above and below; a strip with schedules
        // gets none.
        if (this.needSchedules) binding.root.setPadding(0, 0, 0, 0)
        else binding.root.setPadding(0, 32.dpToPx, 0, 32.dpToPx)

        // The typed array is recycled only after both values have been read.
        a.recycle()
    }

    //region Public
    fun getSelectedDate(): Calendar {
        // Falls back to the current moment when nothing is selected; use getSelectedDateOrNull to
        // tell the two cases apart.
        val c = Calendar.getInstance()
        selectedDay?.let { c.time = it }
        return c
    }

    fun getSelectedDateOrNull(): Calendar? {
        var c: Calendar? = null
        selectedDay?.let {
            c = Calendar.getInstance()
            c?.time = it
        }
        return c
    }

    fun setSelectedDate(date: Date) {
        // With schedules, the target is the first day holding a schedule on that date; without
        // them, it is the day whose own date matches.
        val position = if (needSchedules) {
            binding.rvDays.adapter.items.indexOfFirst { day ->
                day as DayItem
                day.schedules.find { AppUtils.isSameDayDates(it.date ?: Date(), date) } != null
            }
        } else {
            binding.rvDays.adapter.items.indexOfFirst { day ->
                day as DayItem
                AppUtils.isSameDayAsDate(day.calendar, date)
            }
        }

        // Stored even when no loaded day matches; in that case notifySelection only clears the old
        // marker and no listener fires.
        selectedDay = date
        notifySelection()
        binding.rvDays.linearLayoutManager?.scrollToPositionWithOffset(position, 16.dpToPx)
    }

    /** The month a screen keeps on display while it reloads; null when none is kept. */
    var visibleMonth: Date? = null

    /** The position of the day a screen keeps selected while it reloads. */
    var currentDayIndex = 0

    /** The month whose name the label shows. */
    val monthCalendar: Calendar
        get() = displayedMonth

    /** Every schedule loaded so far, across months. */
    val daySchedules: ArrayList<Schedule>
        get() = allSchedules

    /** Empties the strip and forgets the selection, so loading can start over. */
    fun resetDays() {
        selectedDay = null
        monthsSkipped = 0
        binding.rvDays.refreshLoadingState()
        binding.rvDays.forwardEnabled = true
        // Loading until the reload's days arrive (applySchedules ends it): an empty strip has no last day to load after.
        binding.rvDays.setLoading(true)
    }

    /** Told of the 1st of the month before the earliest loaded one when older days are asked for. */
    var onPreviousMonth: ((Date) -> Unit)? = null

    /** Redraws the loaded days, e.g. after the selection was changed from outside. */
    fun refresh() {
        binding.rvDays.adapter.notifyDataSetChanged()
    }

    /** Drops the selected day and unmarks it in the strip; no listener fires. */
    fun clearSelection() {
        selectedDay = null
        notifySelection()
    }

    /** The listener told of each selected day; callers set it to null to stop hearing of them. */
    var onSelectionChange: ((Date) -> Unit)?
        get() = onDaySelected
        set(value) {
            onDaySelected = value
        }

    fun setBookingLeadBudgetType(bookingLeadBudgetType: RequestSource) {
        leadBudgetType = bookingLeadBudgetType
        // The adapter gets the same mode, so the drawn days agree with the filters in showMonth.
        val a = binding.rvDays.adapter as CalendarDayAdapter?
        a?.mode = bookingLeadBudgetType
    }

    fun setOnNextMonthListener(onClickCallback: (Date) -> Unit) {
        onNextMonth = onClickCallback
    }

    /**
     * Writes the same field as onSelectionChange, so whichever was set last is used.
     */
    fun setOnDaySelectedListener(onClickCallback: (Date) -> Unit) {
        onDaySelected = onClickCallback
    }

    fun setOnOpenCalendarListener(onClickCallback: (Date) -> Unit) {
        onOpenCalendar = onClickCallback
    }

    fun setOnDisabledDayBudgetListener(onClickCallback: (Date) -> Unit) {
        onDisabledDayBudget = onClickCallback
    }


    fun setOnSchedulesDaySelectedListener(onClickCallback: (ArrayList<Schedule>) -> Unit) {
        onSchedulesDaySelected = onClickCallback
    }

    /**
     * Rebuilds the strip from scratch for currentDate's month, without any schedules, and chooses
     * which day to show or select.
     */
    fun loadDays(currentDate: Date, hasMoreMonths: Boolean, hasStartDate: Boolean) {
        // Because no schedules are left, with needSchedules every day built here is disabled.
        // Without it, days before today are disabled and today is marked through budget.
        allSchedules.clear()
        populateMonth(currentDate)

        binding.rvDays.hideVeil()
        binding.rvDays.setLoading(false)

        if (hasStartDate) {
            showMonth(currentDate, currentDate, true)
            return
        }

        if (hasMoreMonths) {
            // The day after tomorrow, counted from the real today and not from currentDate. For
            // example, today 30 Jan gives 1 Feb, so February is built as well.
            val nextDate = Calendar.getInstance()
            val currentMonth = Calendar.getInstance()
            nextDate.add(Calendar.DAY_OF_YEAR, 2)

            val containsNextDate = binding.rvDays.adapter.items.find {
                AppUtils.isSameDayAsDate((it as DayItem).calendar, nextDate.time)
            }
            if (containsNextDate == null) {
                populateMonth(nextDate.time)
            }

            // The day is shown but not selected only while it is still in this month; for 10 Jan
            // it is 12 Jan, and for 30 Jan nothing is shown.
            if (AppUtils.isSameMonthAsDate(currentMonth, nextDate.time)) {
                showMonth(currentDate, nextDate.time, false)
            }
        }
    }

    /**
     * Merges one month's schedules into the strip, keeps asking for later months while the batch
     * is unusable, and otherwise rebuilds the affected months and restores or picks a selection.
     */
    fun applySchedules(schedulesResponse: ArrayList<Schedule>, month: Date, firstDate: Date?, hasStartDate: Boolean) {
        if (allSchedules.isEmpty()) {
            val todayDate = today.time
            val monthCalendar = Calendar.getInstance(Locale.ENGLISH)
            monthCalendar.time = month
            val todayCalendar = Calendar.getInstance(Locale.ENGLISH)
            todayCalendar.time = todayDate

            // Checked only for the first batch after loadDays. For example, with today in June
            // 2024, a month of May 2024 gives 2024<=2024 and May<=June, so backward loading is
            // turned off; January 2025 leaves it on.
            if (monthCalendar.get(Calendar.YEAR) <= todayCalendar.get(Calendar.YEAR) &&
                monthCalendar.get(Calendar.MONTH) <= todayCalendar.get(Calendar.MONTH)
            ) {
                binding.rvDays.backwardEnabled = false
            } else {
                binding.rvDays.backwardEnabled = true
            }
        }
        allSchedules.addAll(schedulesResponse)

        // By Kotlin precedence this reads as: empty batch, or (no complete day in any loaded
        // schedule and SERVICE mode), or a firstDate outside month.
        if (
            schedulesResponse.isNullOrEmpty() ||
            allSchedules.find { it.type == AvailabilityType.AVAILABLE_COMPLETE } == null &&
            leadBudgetType == RequestSource.SERVICE ||
            firstDate != null && !AppUtils.isSameMonthDates(firstDate, month)
        ) {
            // Traced from 0: three failing batches each request the next month, raising the count
            // to 1, 2 and 3. The fourth failing batch gives up and reports an empty schedule list.
            if (monthsSkipped > 2) {
                val schedulesResponse = arrayListOf<Schedule>()
                onSchedulesDaySelected?.invoke(schedulesResponse)
                binding.rvDays.hideVeil()
                binding.rvDays.setLoading(false)
                monthsSkipped = 0
                return
            }
            populateMonth(month)
            loadNextMonth(month)
            return
        }
        monthsSkipped = 0

        // Tracks the month last built, so each month in the batch is populated once when the dates
        // come in order; a schedule without a date counts as now.
        var lastDate: Calendar? = null
        schedulesResponse.forEach { schedule ->
            if (lastDate == null) {
                lastDate = Calendar.getInstance().apply { time = schedule.date ?: Date() }
                populateMonth(schedule.date ?: Date())
            } else {
                val currentDate = schedule.date ?: Date()
                if (!AppUtils.isSameMonthAsDate(lastDate!!, currentDate)) {
                    lastDate?.time = schedule.date ?: Date()
                    populateMonth(schedule.date ?: Date())
                }
            }
        }

        // Rebuilding a month resets the selection state of its days. If the selected day was
        // rebuilt, no item is SELECTED any more and notifySelection marks it again.
        if (selectedDay != null) {
            if (binding.rvDays.adapter.items.indexOfFirst {
                    it as DayItem
                    it.selectionState == SelectionState.SELECTED && it.availabilityType != AvailabilityType.AVAILABLE_THROUGH_BUDGET
                } != -1
            ) {
                if (hasStartDate) {
                    selectedDay?.let { startDate ->
                        val position = binding.rvDays.adapter.items.indexOfFirst {
                            AppUtils.isSameDayAsDate((it as DayItem).calendar, startDate)
                        }

                        if (position >= 0) {
                            position
                        } else {
                            null
                        }?.let { p ->
                            binding.rvDays.linearLayoutManager?.scrollToPositionWithOffset(p, 16.dpToPx)
                        }
                    }
                }
            } else {
                notifySelection()
            }
        } else {
            // With no selection yet, showMonth picks firstDate or the first free day and selects
            // it.
            showMonth(month, firstDate, true)
        }

        binding.rvDays.hideVeil()
        binding.rvDays.setLoading(false)
    }

    //endregion

    //region Private
    private fun populateMonth(month: Date) {
        // Starts on the 1st and builds every day of that month; for example, 15 Feb 2024 gives 29
        // days.
        val calendar: Calendar = Calendar.getInstance().apply {
            time = month
            set(Calendar.DATE, 1)
        }
        for (i in 0 until calendar.getActualMaximum(Calendar.DATE)) {
            val date = calendar.time
            val day = DayItem().apply {
                this.calendar = Calendar.getInstance()
                this.schedules = arrayListOf()
                this.selectionState = SelectionState.UNSELECTED
                this.availabilityType = AvailabilityType.AVAILABLE_COMPLETE

                this.calendar.time = date
                this.schedules.clear()
                this.schedules.addAll(
                    allSchedules.filter { schedule ->
                        schedule.date?.let { AppUtils.isSameDayDates(it, calendar.time) } == true
                    }
                )

                // Complete when any of the day's schedules is complete or nothing is loaded at
                // all. It is through budget only when its schedules hold a through-budget entry
                // and no complete one.
                this.availabilityType = if (this.schedules.find { it.type == AvailabilityType.AVAILABLE_COMPLETE } != null || allSchedules.isEmpty()) {
                    AvailabilityType.AVAILABLE_COMPLETE
                } else if (this.schedules.find { it.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET } != null && this.schedules.isNotEmpty()) {
                    AvailabilityType.AVAILABLE_THROUGH_BUDGET
                } else {
                    AvailabilityType.AVAILABLE_COMPLETE
                }

                // Without schedules, today is shown as through budget and days before today are
                // disabled. With schedules, a day with no schedule is disabled.
                if (!needSchedules && AppUtils.isSameDay(this.calendar.time)) {
                    this.availabilityType = AvailabilityType.AVAILABLE_THROUGH_BUDGET
                } else if (this.schedules.isEmpty() && needSchedules) {
                    this.selectionState = SelectionState.DISABLE
                } else if (!needSchedules && !AppUtils.isNotBeforeToday(this.calendar.time)) {
                    this.selectionState = SelectionState.DISABLE
                }
            }

            // A day already in the strip is updated in place, so loading a month again never
            // duplicates it.
            val existingDay = binding.rvDays.adapter.items.find {
                AppUtils.isSameDayAs((it as DayItem).calendar, day.calendar)
            } as? DayItem
            if (existingDay == null) {
                // A new day goes before the first later day, or at the end, which keeps the strip
                // in date order.
                var index = binding.rvDays.adapter.items.indexOfFirst {
                    (it as DayItem).calendar.time.time > day.calendar.time.time
                }
                if (index < 0) {
                    index = binding.rvDays.adapter.items.size
                }
                if (index < 0) {
                    index = 0
                }
                binding.rvDays.insertItem(day, atPosition = index)
            } else {
                // This overwrites any SELECTED state with the freshly computed one.
                existingDay.calendar = day.calendar
                existingDay.schedules = day.schedules
                existingDay.selectionState = day.selectionState
                existingDay.availabilityType = day.availabilityType
            }
            calendar.add(Calendar.DATE, 1)
        }
    }

    /**
     * Sets the label's month and scrolls to a chosen day; it stores that day as selectedDay only
     * when select is true.
     */
    private fun showMonth(month: Date, firstDate: Date?, select: Boolean) {
        displayedMonth.time = month
        updateMonthLabel()

        // With no firstDate, or a firstDate of today, this finds the first UNSELECTED day.
        // Otherwise it finds the day matching firstDate that is not disabled. In every case,
        // outside LEAD mode, through-budget days are passed over.
        val firstAvailableDay = when {
            firstDate == null -> {
                binding.rvDays.adapter.items.indexOfFirst {
                    it as DayItem
                    val isAvailable = it.selectionState == SelectionState.UNSELECTED &&
                            (((leadBudgetType != RequestSource.LEAD && it.availabilityType != AvailabilityType.AVAILABLE_THROUGH_BUDGET)) || leadBudgetType == RequestSource.LEAD)
                    isAvailable
                }
            }
            AppUtils.isSameDay(firstDate) -> {
                binding.rvDays.adapter.items.indexOfFirst {
                    it as DayItem
                    it.selectionState == SelectionState.UNSELECTED &&
                            (
                                leadBudgetType == RequestSource.LEAD ||
                                    (it.availabilityType != AvailabilityType.AVAILABLE_THROUGH_BUDGET && leadBudgetType != RequestSource.LEAD)
                            )
                }
            }
            else -> {
                binding.rvDays.adapter.items.indexOfFirst {
                    it as DayItem
                    AppUtils.isSameDayAsDate(it.calendar, firstDate) && it.selectionState != SelectionState.DISABLE &&
                            (
                                leadBudgetType == RequestSource.LEAD ||
                                    (it.availabilityType != AvailabilityType.AVAILABLE_THROUGH_BUDGET && leadBudgetType != RequestSource.LEAD)
                                )
                }
            }
        }

        // When no day qualifies, the label has changed but nothing is scrolled or selected.
        if (firstAvailableDay < 0) return
        var newSelectedDay = binding.rvDays.adapter.items.getOrNull(firstAvailableDay) as? DayItem
        val selectedMonth = newSelectedDay?.calendar?.time ?: return

        if (select) {
            selectedDay = selectedMonth
        }

        // When select is false, this re-marks whatever selectedDay already holds, or only clears
        // the marker when it is null.
        notifySelection()
        binding.rvDays.linearLayoutManager?.scrollToPositionWithOffset(firstAvailableDay, 16.dpToPx)
    }

    private fun notifySelection() {
        // Only the first SELECTED item is cleared; this relies on at most one day being marked.
        val selected = binding.rvDays.adapter.items.indexOfFirst {
            it as DayItem
            it.selectionState == SelectionState.SELECTED
        }

        val clearItem = binding.rvDays.adapter.items.getOrNull(selected) as? DayItem
        clearItem?.let { day ->
            day.selectionState = SelectionState.UNSELECTED
            binding.rvDays.adapter.notifyItemChanged(selected)
        }

        val selectedDay = selectedDay
        selectedDay?.let { date ->
            val toBeSelected = binding.rvDays.adapter.items.indexOfFirst {
                it as DayItem
                AppUtils.isSameDayAsDate(it.calendar, date)
            }
            var item = binding.rvDays.adapter.items.getOrNull(toBeSelected) as? DayItem

            item?.let { day ->
                onSchedulesDaySelected?.invoke(day.schedules)
                onDaySelected?.invoke(day.calendar.time)
                // A listener that resets the strip first (the hourly filter's) leaves this day picked.
                this.selectedDay = date
                day.selectionState = SelectionState.SELECTED
                binding.rvDays.adapter.notifyItemChanged(toBeSelected)
            }
        }
    }

    private fun loadNextMonth(previousMonth: Date) {
        // Raised on every request, including those from scrolling; only a usable batch in
        // applySchedules resets it.
        monthsSkipped += 1
        val newMonth = Calendar.getInstance()
        newMonth.time = previousMonth
        newMonth.set(Calendar.DATE, 1)
        val newMonthDate = newMonth.time
        // For example, with today in March 2024, previousMonth Feb 2025 leads to a request for 1
        // Mar 2025. The call after that starts from March 2025, hits the check below and stops, so
        // loading forward ends about a year out.
        val monthCheck = Calendar.getInstance(Locale.ENGLISH)
        monthCheck.time = newMonthDate
        // Stop loading forward once the same month of another year is reached
        if (monthCheck.get(Calendar.YEAR) != today.get(Calendar.YEAR) && monthCheck.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            binding.rvDays.forwardEnabled = false
            binding.rvDays.setLoading(false)
            return
        }
        newMonth.add(Calendar.MONTH, 1)
        val newDate = newMonth.time
        onNextMonth?.invoke(newDate)
    }

    private fun updateMonthLabel() {
        val date = displayedMonth.time
        val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(date)

        val current = binding.txtMonth.text
        // Leaves the text untouched when the label already shows this month, which is the usual
        // case while scrolling within a month.
        if (current == AppUtils.capitalizeFirst(month)) return

        val date2 = displayedMonth.time
        val month2 = SimpleDateFormat("MMMM", Locale.getDefault()).format(date2)
        binding.txtMonth.text = AppUtils.capitalizeFirst(month2)
    }

    private fun setNeedSchedules(needSchedules: Boolean) {
        this.needSchedules = needSchedules
    }

    private fun setCanBackwardLoading(canBackwardLoading: Boolean) {
    }
    //endregion

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
