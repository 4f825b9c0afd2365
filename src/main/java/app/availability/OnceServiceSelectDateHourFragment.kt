/*
 * Lets the user pick a day and an hour range for a one-off service booking, then hands the choice
 * to the host. The flow runs in order: initialize, then view creation (which builds the binding or
 * throws), then onViewCreated. onViewCreated restores saved values, wires the back, info,
 * continue, day-carousel and hour-selector listeners, and loads schedules. Loading depends on
 * bookingLeadBudgetType: BUDGET builds whole-day schedules for the month locally, LEAD builds
 * budget and complete windows relative to the month calendar's time, and other sources re-apply
 * the list already held. startMinutes and endMinutes are shared between the hour selector, the
 * button label and buildScheduleFromSelection.
 */
package app.availability

import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import app.bindings.CalendarBinding
import calendar.DayItem
import app.calendar.WebelCalendarDialog
import collections.CollectionUtils2
import com.google.gson.JsonArray
import com.cyvazo.AppHelpers
import app.ui.helpers.AlertDialogFactory
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import app.dimens.getSerializableSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.AvailabilityType
import app.model.ButtonStyle
import app.model.RecurrenceType
import app.model.RequestSource
import app.model.centsToAmount
import app.model.formatCentsTrimmed
import app.changelog.FillMode
import app.badges.FormatFloat
import app.data.TextStyler
import tracking.AnalyticsTracker
import app.util.AppUtils
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import views.ViewLookup
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * initialize must run before the view is created, because onViewCreated reads bookingData,
 * bookingLeadBudgetType and the schedule list to choose the title and the loading path.
 */
class OnceServiceSelectDateHourFragment() : BaseFragment() {
    companion object {
        /**
         * Fallback for a missing start or end minute in buildScheduleFromSelection.
         */
        const val ZERO = 0
    }

    /**
     * Cleared in onDestroyView; updateButtonState, updateHourSelector and
     * buildScheduleFromSelection return early while it is null.
     */
    var binding: CalendarBinding? = null
    /**
     * Created anew by initialize; it receives the schedule list when the carousel opens the
     * calendar, and after a BUDGET load only while it is visible.
     */
    var hourFragment: WebelCalendarDialog? = null
    var availabilityFilter: AvailabilityFilterInner? = null
    private var requestId: String? = null
    private var isEditable: Boolean? = null
    /**
     * Minutes of the day of the chosen range, set by the hour selector, cleared when another day
     * is picked, and saved in getExtraState.
     */
    var startMinutes: Int? = null
    var endMinutes: Int? = null
    /**
     * Set by checkDayAvailability when its shifted calendar leaves today's month.
     */
    var firstDisabledDate: Date? = null
    /**
     * Set by buildSchedulesForRange when it returns no schedules for the first month.
     */
    var lastDisabledDate: Date? = null
    var bookingData: BookingData = BookingData()
    /**
     * Kept as the same instance and only cleared and refilled; BUDGET loads append each month's
     * days, while LEAD loads replace the contents.
     */
    val schedules = ArrayList<Schedule>()
    /**
     * Mutated in place by the next-month listener, the budget dialog, showMonth and, through
     * checkDayAvailability and buildSchedulesForRange, by LEAD loads; initialize replaces the
     * instance.
     */
    var selectedMonth = Calendar.getInstance()
    /**
     * Chooses the title, the loading path in loadSchedules, the button text and the shape of the
     * schedule built on continue; saved under the key "isVolunteerLeadInstance".
     */
    var bookingLeadBudgetType: RequestSource = RequestSource.SERVICE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the root must be a ConstraintLayout because it is cast
        // to one for the binding.
        val view = inflater.inflate(R.layout.fragment_once_service_select_date_hour, container, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.constraintLayout36
        // Each lookup leaves the block through return@run on a missing view, so id still holds
        // that view's id. Only the path where every view is found returns from onCreateView inside
        // the block.
        run {
            val layout = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.guideline86
            val guideline = ViewLookup.findChildViewById(view, id) as Guideline? ?: return@run
            id = R.id.guideline87
            val guideline1 = ViewLookup.findChildViewById(view, id) as Guideline? ?: return@run
            id = R.id.hourSelector
            val hourSelector = ViewLookup.findChildViewById(view, id) as WebelHourSelector? ?: return@run
            id = R.id.ivBack
            val backButton = ViewLookup.findChildViewById(view, id) as WebelBackButton? ?: return@run
            id = R.id.ivInfo
            val infoIcon = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.txtTitle
            val titleText = ViewLookup.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.webelDayCarousel
            val dayCarousel = ViewLookup.findChildViewById(view, id) as WebelDayCarousel? ?: return@run
            id = R.id.wlbSelectStartEndHours
            val lowerBar = ViewLookup.findChildViewById(view, id) as WebelLowerBar? ?: return@run
            // The views are passed in the order the binding constructor expects them.
            binding = CalendarBinding(
                view as ConstraintLayout, layout, guideline, guideline1, hourSelector,
                backButton, infoIcon, titleText, dayCarousel, lowerBar, 20
            )
            return binding?.root ?: View(requireContext())
        }
        // Reached only when a lookup failed; the error names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that late callbacks, such as the delayed message hide or a
        // finished task, find no views and do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys are the ones written by getExtraState; a missing value, or one that cannot be
        // read as the given type, leaves the field as initialize set it.
        savedInstanceState?.let {
            it.getSerializableSafe("bookingDataOnceSelectDateInstance", BookingData::class.java)?.let { safeState ->
                this.bookingData = safeState
            }

            it.getSerializableSafe("isVolunteerLeadInstance", RequestSource::class.java)?.let { safeState ->
                this.bookingLeadBudgetType = safeState
            }

            it.getSerializableSafe("requestIdInstance", String::class.java)?.let { safeState ->
                this.requestId = safeState
            }

            it.getSerializableSafe("isEditableInstance", Boolean::class.java)?.let { safeState ->
                this.isEditable = safeState
            }

            it.getSerializableSafe("schedulesInstance", ArrayList::class.java)?.let { safeState ->
                // Drop the restored list when it holds anything other than schedules
                val schedulesList = if (safeState.all { item -> item is Schedule }) {
                    safeState.filterIsInstance<Schedule>()
                } else {
                    emptyList()
                }
                // Cleared and refilled rather than reassigned, because schedules is a val shared
                // with the calendar dialog.
                schedules.clear()
                schedules.addAll(schedulesList)
            }

            // Copies only the time, so the existing calendar instance keeps the locale it was
            // created with in initialize.
            it.getSerializableSafe("selectedMonthInstance", Calendar::class.java)?.let { safeState ->
                this.selectedMonth.time = safeState.time
            }

            it.getSerializableSafe("startMinutesInstance", Int::class.java)?.let { safeState ->
                this.startMinutes = safeState
            }

            it.getSerializableSafe("endMinutesInstance", Int::class.java)?.let { safeState ->
                this.endMinutes = safeState
            }

            it.getSerializableSafe("availabilityFilterInstance", AvailabilityFilterInner::class.java)?.let { safeState ->
                this.availabilityFilter = safeState
            }
        }

        // Event handling
        binding?.apply {
            // Back button
            (backButton as WebelBackButton).setOnSafeClickListener {
                // Back closes the whole host activity, not just this step.
                activity?.finish()
            }
            // Info icon
            (infoIcon as ImageView).setOnSafeClickListener {
                // The info icon is only made visible for BUDGET, so in practice this dialog only
                // opens in that mode.
                context?.let { context ->
                    // Explain what a budget is
                    AlertDialogFactory.create(context, R.string.dialog_admin_what_is_budget_title).apply {
                        setMessage(TemplateFormatter.stringManager.getText(R.string.dialog_admin_what_is_budget_text_day_hour))
                        setPositiveButton(R.string.dialog_admin_understand_budget) {
                        }
                        setPositiveStyle(ButtonStyle.NORMAL)
                        setCancelable(true)
                    }.a(null)
                }
            }

            // Button.
            updateButtonState(false)

            (titleText as TextView).text = when (bookingLeadBudgetType) {
                RequestSource.SERVICE -> {
                    (infoIcon as ImageView).hideView()
                    val stringManager = TemplateFormatter.stringManager
                    stringManager.formatTemplate(
                        stringManager.getText(R.string.professional_availability),
                        StringManager.StringManagerVariables(
                            targetInstance = AppHelpers.professionalName(bookingData)
                        )
                    )
                }
                RequestSource.LEAD -> {
                    (infoIcon as ImageView).hideView()
                    TemplateFormatter.stringManager.getText(R.string.once_service_select_date_lead_title)
                }
                RequestSource.BUDGET -> {
                    (infoIcon as ImageView).showView()
                    TemplateFormatter.stringManager.getText(R.string.when_will_do_it)
                }
            }

            // Continue button.
            (lowerBar as WebelLowerBar).setOnSafeButtonClickListener {
                // Keep the selected range on the booking and hand the day and range to the host
                buildScheduleFromSelection()?.let { schedule ->
                    bookingData.serviceData.scheduled.clear()
                    bookingData.serviceData.scheduled.add(schedule)
                    // The result is the carousel's selected date paired with the built schedule,
                    // under the key "onceHourSelected".
                    listener?.onResult((dayCarousel as WebelDayCarousel).getSelectedDate().time to schedule, "onceHourSelected")
                }
            }
            // Day carousel.
            (dayCarousel as WebelDayCarousel).apply {
                setBookingLeadBudgetType(this@OnceServiceSelectDateHourFragment
                    .bookingLeadBudgetType)
                // Advances the month, then loads it; in BUDGET mode the new days are appended to
                // those already in schedules.
                setOnNextMonthListener {
                    selectedMonth.add(Calendar.MONTH, 1)
                    loadSchedules(selectedMonth)
                }
                // Clears the range so that minutes picked on the previous day cannot be carried
                // into the new day's schedule.
                setOnSchedulesDaySelectedListener {
                    // Reset values
                    this@OnceServiceSelectDateHourFragment.startMinutes = null
                    this@OnceServiceSelectDateHourFragment.endMinutes = null
                    // Update data
                    (hourSelector as WebelHourSelector).setData(it)
                    updateButtonState(false)
                }
                // The calendar dialog gets every schedule collected so far, not only the shown
                // month's.
                setOnOpenCalendarListener {
                    hourFragment?.setSchedules(schedules)
                }
                // Passes fromClick as false, so the dialog only appears when the tapped day lies
                // in the future.
                setOnDisabledDayBudgetListener { selected ->
                    // Show dialog
                    showBudgetDisabledDialog(false, selected, null)
                }

            }
            // Hour selector.
            (hourSelector as WebelHourSelector).setOnDisabledItemClickListener {
                // Uses the carousel's selected day; the dialog shows only if that day is still
                // ahead of now.
                showBudgetDisabledDialog(false, (dayCarousel as WebelDayCarousel).getSelectedDate().time, null)
            }
            (hourSelector as WebelHourSelector).setOnHourChangeListener { start, end ->
                this@OnceServiceSelectDateHourFragment.startMinutes = start
                this@OnceServiceSelectDateHourFragment.endMinutes = end
                // A reported range enables the button and rebuilds its text from the new minutes.
                updateButtonState(true)
            }
            (hourSelector as WebelHourSelector).setOnHourWarnSelectListener {
                // Show dialog
                showBudgetDisabledDialog(true, AppUtils.startOfDay(Date()), (dayCarousel as WebelDayCarousel).getSelectedDate().time)
            }

            (hourSelector as WebelHourSelector).setType(bookingData.category.type, bookingData.serviceData.getTotalDuration(), bookingLeadBudgetType)

            // Shown until updateHourSelector hides it 100 ms after filling the carousel.
            showMessage(true, FillMode.NORMAL_FILL)

            // An empty list means a fresh start and triggers loading. A restored list is applied
            // directly, and the first stored schedule's range is put back on the selector.
            if (schedules.isEmpty()) {
                loadSchedules(selectedMonth)
            } else {
                updateHourSelector(
                    schedules, selectedMonth.time, resolveStartDate(selectedMonth.time),
                    false
                )
                // Set selected hour.
                CollectionUtils2.firstItem(bookingData.serviceData.scheduled)?.apply {
                    (hourSelector as WebelHourSelector).setSelectedHour(startMinutes, endMinutes)
                }
            }
        }
    }

    /**
     * Each key here matches one read back in onViewCreated; requestId is written as a string and
     * read back as a Serializable String.
     */
    override fun getExtraState(): Bundle {
        val outState = Bundle()
        outState.putSerializable("bookingDataOnceSelectDateInstance", this.bookingData)
        outState.putSerializable("isVolunteerLeadInstance", this.bookingLeadBudgetType)
        outState.putString("requestIdInstance", this.requestId)
        outState.putSerializable("isEditableInstance", this.isEditable)
        outState.putSerializable("schedulesInstance", schedules)
        outState.putSerializable("selectedMonthInstance", selectedMonth)
        outState.putSerializable("startMinutesInstance", startMinutes)
        outState.putSerializable("endMinutesInstance", endMinutes)
        outState.putSerializable("availabilityFilterInstance", availabilityFilter)
        return outState
    }

    /**
     * Resets the schedule list and creates a fresh month calendar and calendar dialog, so a reused
     * fragment does not keep the previous booking's data.
     */
    fun initialize(bookingData: BookingData,
                   bookingLeadBudgetType: RequestSource,
                   requestId: String?,
                   isEditable: Boolean?,
                   availabilityFilter: AvailabilityFilterInner?
    ) {
        this.bookingData = bookingData
        this.requestId = requestId
        this.isEditable = isEditable
        this.bookingLeadBudgetType = bookingLeadBudgetType
        this.availabilityFilter = availabilityFilter
        this.schedules.clear()
        // Locale.ENGLISH fixes calendar rules, such as the first day of the week, independent of
        // the device locale.
        this.selectedMonth = Calendar.getInstance(Locale.ENGLISH)
        this.hourFragment = WebelCalendarDialog()
    }

    /**
     * Returns null only when the view is gone; otherwise it always builds one schedule for the
     * selected day.
     */
    private fun buildScheduleFromSelection(): Schedule? {
        val binding = binding ?: return null
        val carousel = binding.dayCarousel as WebelDayCarousel

        // Day of week (1=Monday … 7=Sunday)
        val dayMonday = AppUtils.dayOfWeekMondayFirst(carousel.getSelectedDate())

        // A missing start or end becomes 0.
        val start = startMinutes ?: ZERO
        val end = endMinutes ?: ZERO

        // Find the schedule that contains the selected hour so we can inherit its type.
        val currentDate = carousel.getSelectedDate().time
        var existingType: AvailabilityType? = null
        if (currentDate != null) {
            // Every adapter item is cast to DayItem, so the carousel list must hold only DayItem
            // entries or this throws.
            val itemInDate = (carousel.binding.rvDays as WebelLoadingRecyclerView<Any?>).getAdapter().items
                .firstOrNull { AppUtils.isSameDayDates((it as DayItem).calendar.time, currentDate) } as? DayItem
            val scheduleInDate = itemInDate?.schedules?.firstOrNull {
                start in it.startMinutes..it.endMinutes
            }
            existingType = scheduleInDate?.type
        }

        // Whether the selected hour falls outside a complete availability window.
        val isBudgetSchedule = existingType != AvailabilityType.AVAILABLE_COMPLETE

        // Cases are tried in order. The second one, a table category that is not BUDGET and was
        // not caught by the LEAD case, applies only to other sources.
        return when {
            // lead program table category: only a start time is needed.
            bookingLeadBudgetType == RequestSource.LEAD
                    && bookingData.category.isCategoryTable() -> {

                Schedule().apply {
                    this.startMinutes = start
                    // -1 marks a schedule with a start only and no end.
                    this.endMinutes = -1
                    this.day = dayMonday
                    this.type = if (isBudgetSchedule) AvailabilityType.AVAILABLE_THROUGH_BUDGET else AvailabilityType.AVAILABLE_COMPLETE
                }
            }

            // table category outside budget mode: the end time follows from the service duration.
            bookingData.category.isCategoryTable() && bookingLeadBudgetType != RequestSource.BUDGET -> {

                Schedule().apply {
                    this.startMinutes = start
                    // For example, a total duration of 90 and a start of 600 give an end of 690,
                    // whatever end the selector reported.
                    this.endMinutes = bookingData.serviceData.getTotalDuration() + start
                    this.day = dayMonday
                    this.type = if (isBudgetSchedule) AvailabilityType.AVAILABLE_THROUGH_BUDGET else AvailabilityType.AVAILABLE_COMPLETE
                }
            }

            // all other cases: the selected end time is used.
            else -> {
                Schedule().apply {
                    this.startMinutes = start
                    this.endMinutes = end
                    this.day = dayMonday
                    this.type = if (isBudgetSchedule) AvailabilityType.AVAILABLE_THROUGH_BUDGET else AvailabilityType.AVAILABLE_COMPLETE
                }
            }
        }
    }

    /**
     * Same rule as resolveStartDate, except that with no service or PUNCTUAL start date it falls
     * back to two days from now instead of returning null.
     */
    fun resolveStartDateOrDefault(date: Date): Date? {
        // Obtain start date.
        var startDate = bookingData.serviceData.startDate
        if (startDate == null) {
            val filter = availabilityFilter
            startDate = if (filter != null && filter.recurrence == RecurrenceType.PUNCTUAL) {
                // Use the first rule start date.
                filter.data?.let { CollectionUtils2.firstItem(it) }?.startDate
            } else {
                null
            }
            if (startDate == null) {
                // Default to two days from now.
                startDate = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 2)
                }.time
            }
        }
        // The start date is kept only while AppUtils.monthsSince gives less than 2 and the given
        // date's day begins no later than it. For example, with a start of 10th 12:00, a date on
        // the 10th keeps it and a date on the 11th drops it.
        return if (AppUtils.monthsSince(startDate!!) < 2 && AppUtils.startOfDay(date).time <= startDate.time) startDate else null
    }

    /**
     * selected decides visibility when the dialog is not from a click; selectedDate, if given, is
     * where the budget button moves to instead of selected.
     */
    fun showBudgetDisabledDialog(fromClick: Boolean, selected: Date, selectedDate: Date?) {
        context?.let { context ->
            if (fromClick || selected.time > System.currentTimeMillis()) {
                // Show if cannot ask for budget
                val disableBudget = fromClick
                // Only the warn-select path, which passes fromClick true, logs the event and shows
                // the warning text.
                if (disableBudget) {
                    AnalyticsTracker.getAnalytics().logEvent(AnalyticsEvent.HIRING_HOUR_SELECTOR_BUDGET_ONLY_CLICK)
                }
                // Create alert dialog.
                val dialog = AlertDialogFactory.create(context, R.string.request_budget_disable_day_hour_title).apply {
                    // 1. Setup message.
                    val stringManager = TemplateFormatter.stringManager
                    setMessage(stringManager.formatTemplate(
                        stringManager.getText(
                            if (disableBudget) R.string.request_budget_warning_day_hour_text
                            else R.string.request_budget_disable_day_hour_text
                        ),
                        StringManager.StringManagerVariables(
                            professionalName = AppHelpers.professionalName(bookingData)
                        )
                    ))
                    // 2. Setup cancel button.
                    setNegativeButton(R.string.continue_choosing)
                    setNegativeStyle(ButtonStyle.GREY_STROKE)

                    // 3. Setup budget button.
                    setPositiveButton(R.string.ask_for_budget) {
                        // Move to the chosen day and reload
                        this@OnceServiceSelectDateHourFragment.selectedMonth.time = selectedDate ?: selected
                        loadSchedules(selectedMonth)
                    }
                    setPositiveStyle(ButtonStyle.NORMAL)
                    setCancelable(true)
                }
                dialog.show(null)
            }

        }
    }

    /**
     * Mutates the calendar it is given: it takes today's day of month, keeps the calendar's own
     * time of day and adds 90 minutes. loadSchedules passes selectedMonth, so that shift persists.
     */
    fun checkDayAvailability(calendar: Calendar, isSameAsNow: Boolean) : Pair<Schedule?,Boolean> {
        // Day selected is disabled (past)
        val today = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH))
        calendar.add(Calendar.MINUTE,90)
        // For example, 23:00 on the last day of the month moves to the next month. When
        // isSameAsNow is true, the 90 minutes are undone, the date is recorded, and false stops
        // the caller from building further days.
        if (!AppUtils.isSameMonthAsDate(calendar, today.time) && isSameAsNow)
        {
            calendar.add(Calendar.MINUTE,-90)
            firstDisabledDate = calendar.time
            return Pair(null,false)
        } else {
            // Starting from 14:00, the calendar reaches 15:30 (930 minutes), and the result is a
            // 930..1425 budget-only window with true.
            return Pair(scheduleUntilEndOfDay(calendar,true),true)
        }

    }

    /**
     * The schedules of the shown month could not be loaded: with nothing to pick from, the step is
     * left, as the other schedule steps do when their availability fails to load.
     */
    fun onDateMissing() {
        // Leaves the step through the activity's back handling.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** Moves the shown month to the given one and loads its schedules. */
    fun showMonth(month: Calendar) {
        // Copies the time into the existing instance so listeners holding selectedMonth see the
        // change.
        selectedMonth.time = month.time
        loadSchedules(selectedMonth)
    }

    fun loadSchedules(date: Calendar){

        // Each branch ends by filling the carousel through updateHourSelector.
        when (bookingLeadBudgetType) {
            RequestSource.BUDGET -> {
                val today = Calendar.getInstance().apply {
                    // Five days from now; only used to tell whether the loaded month counts as the
                    // first month for the carousel.
                    add(Calendar.DAY_OF_YEAR,5)
                }
                val tmpSelectedDay = date.time
                val startDate = date.time
                val list = arrayListOf<Schedule>()
                // Initialize calendar with current date
                val startingDayCalendar = Calendar.getInstance()
                // Create into the calendar the selectedDate
                val selectedMonthCal = Calendar.getInstance().also{calendar ->
                    calendar.time = startDate
                }

                // Set the day to first day of month
                selectedMonthCal.set(Calendar.DAY_OF_MONTH,1)
                // Get last day of the month
                val lastDay = selectedMonthCal.getActualMaximum(Calendar.DAY_OF_MONTH)
                // firstDay is the first day number that gets a full-day schedule; lastDay + 1
                // makes the loop add none.
                val firstDay: Int
                // Check what to do with the first day of the month
                if (AppUtils.isSameMonthAsDate(selectedMonthCal, startingDayCalendar.time)) {
                    // Uses today's day but the month calendar's own time of day, which is then
                    // pushed forward 16 minutes.
                    selectedMonthCal.set(Calendar.DAY_OF_MONTH,startingDayCalendar.get(Calendar.DAY_OF_MONTH))
                    // We should add a minimum of 15 minutes from this moment
                    selectedMonthCal.add(Calendar.MINUTE, 16)
                    // Get minutes today
                    val minutes = AppUtils.minutesOfDay(selectedMonthCal)
                    // Only show if more than 60 minutes are left
                    if (AppUtils.isSameMonthAsDate(selectedMonthCal, startDate) && minutes < 1425 && (1425 - minutes) > 60) {
                        // Create schedule from now until the end of this day
                        list.add(
                            Schedule(
                                minutes,
                                1425,
                                AppUtils.dayOfWeekMondayFirst(selectedMonthCal),
                                selectedMonthCal.time)
                        )
                    }
                    // Select next day for its generation
                    selectedMonthCal.add(Calendar.DAY_OF_MONTH,1)
                    // If the next day is still in the month, the loop starts there. For example, a
                    // 30-day month on the 28th adds full days for the 29th and 30th.
                    firstDay = if (AppUtils.isSameMonthAsDate(selectedMonthCal, startDate)) selectedMonthCal.get(Calendar.DAY_OF_MONTH) else lastDay + 1
                } else {
                    firstDay = 1
                }
                // day only counts iterations; selectedMonthCal carries the actual date forward
                // each pass.
                for (day in firstDay..lastDay) {
                    // Values now are [DayNow] -> 23:45
                    list.add(Schedule(0,1425,AppUtils.dayOfWeekMondayFirst(selectedMonthCal),selectedMonthCal.time))
                    // Select next day for its generation
                    selectedMonthCal.add(Calendar.DAY_OF_MONTH,1)
                }
                // Appended without clearing, so the calendar dialog keeps earlier months. The
                // carousel is given only this month's list.
                schedules.addAll(list)
                updateHourSelector(
                    list,
                    tmpSelectedDay,
                    resolveStartDate(date.time),
                    AppUtils.isSameMonth(date, today))
                // Update screen.
                if (hourFragment?.isVisible == true) {
                    hourFragment?.setSchedules(schedules)
                }
            }
            RequestSource.LEAD -> {
                // Nothing is built when the view is already gone.
                binding?.let {
                    launchTask {
                        // Budget availability is built from the selected day on
                        val availableTimeCreated = arrayListOf<Schedule>()
                        // Both helpers shift date (selectedMonth) in place: first by 90 minutes,
                        // then by 1365 more. Starting at 14:00, the result is budget 15:30–23:45
                        // that day, budget 0–14:15 the next day, and complete 14:15–23:45.
                        val (scheduleToday, shouldContinue) = checkDayAvailability(date, true)
                        scheduleToday?.let { availableTimeCreated.add(it) }
                        if (shouldContinue) {
                            // Passing false skips buildSchedulesForRange's first-month check, so
                            // it always adds its windows.
                            availableTimeCreated.addAll(buildSchedulesForRange(date, false).first)
                        }
                        // Save schedules
                        schedules.clear()
                        schedules.addAll(availableTimeCreated)
                        // Filling carousel.
                        updateHourSelector(schedules, date.time, resolveStartDate(date.time), false)
                    }
                }
            }
            else -> {
                // Context.
                context?.let {
                    // Request ids to load the availability for
                    var ids: JsonArray? = null
                    requestId?.let { id ->
                        ids = JsonArray().apply {
                            add(id)
                        }
                    }
                    // Re-applies the schedules already held; this branch adds none itself.
                    launchTask {
                        // Filling carousel.
                        updateHourSelector(schedules, date.time, resolveStartDate(date.time), false)
                    }
                }
            }
        }
    }

    /**
     * 1425 is 23:45 as minutes of the day. includeStart true types the window budget-only, false
     * types it complete.
     */
    private fun scheduleUntilEndOfDay(
        calendar: Calendar,
        includeStart: Boolean
    ): Schedule? {
        val startMinutes = AppUtils.minutesOfDay(calendar)
        // Only when more than an hour is left until 23:45
        if (startMinutes <= 1425 && (1425 - startMinutes) > 60) {
            return Schedule(
                startMinutes,
                1425, // 23:45
                AppUtils.dayOfWeekMondayFirst(calendar),
                calendar.time,
                if (includeStart)
                    AvailabilityType.AVAILABLE_THROUGH_BUDGET
                else
                    AvailabilityType.AVAILABLE_COMPLETE
            )
        }
        return null
    }

    private fun updateButtonState(valid: Boolean) {
        // Does nothing without a context or binding, such as when the view is already destroyed.
        val context = context?: return
        val binding = binding?: return
        val lowerBar = binding.lowerBar as WebelLowerBar
        val stringManager = TemplateFormatter.stringManager

        lowerBar.setButtonEnable(valid)
        // Validate actions
        if (!valid) {
            // Table categories only ask for a start hour; other categories ask for a start and an
            // end.
            lowerBar.setButtonText(
                stringManager.getText(
                    if (!bookingData.category.isCategoryTable())
                        R.string.select_start_end_hours
                    else
                        R.string.select_start_hour

                )
            )
            lowerBar.textView.hideView()
        } else {
            // Missing minutes count as 0 for the label and price.
            val startMinutes = startMinutes?: 0
            val endMinutes = endMinutes?: 0
            when {
                // Cases are checked in the same order as in buildScheduleFromSelection, so the
                // label matches the schedule the button will build.
                bookingLeadBudgetType == RequestSource.LEAD && bookingData.category.isCategoryTable() -> {
                    // 1. Label
                    lowerBar.textView.showView()
                    TextStyler(context, lowerBar.textView, stringManager.formatTemplate(
                        stringManager.getText(R.string.start_hour),
                        StringManager.StringManagerVariables(
                            startHour = AppUtils.dateAfterMinutes(startMinutes)
                        )
                    )).apply {
                        addStyle(R.style.RobotoBold14Text, AppUtils.formatDurationHHMM(startMinutes))
                    }.build()
                    // 2. Button.
                    lowerBar.setButtonText(stringManager.getText(R.string.next))

                }
                bookingLeadBudgetType == RequestSource.LEAD || bookingLeadBudgetType == RequestSource.BUDGET -> {
                    // Button
                    lowerBar.setButtonText(stringManager.formatTemplate(
                        stringManager.getText(R.string.continue_duration),
                        StringManager.StringManagerVariables(
                            duration = AppUtils.formatHoursMinutes(endMinutes - startMinutes)
                        )
                    ))
                }
                else -> {
                    if (bookingData.category.isCategoryTable()) {
                        // 1. Label
                        lowerBar.textView.showView()
                        // The end comes from the service duration, not from the selector's end,
                        // matching the schedule built for table categories.
                        val finish = bookingData.serviceData.getTotalDuration() + startMinutes
                        TextStyler(
                            context,
                            lowerBar.textView,
                            AppUtils.formatFromToRange(startMinutes, finish),
                        ).apply {
                            addStyle(R.style.RobotoBold14Text, AppUtils.formatStartTimeOffset(startMinutes))
                            addStyle(R.style.RobotoBold14Text, AppUtils.getEndTimeFormatted(finish))
                        }.build()
                        // 2. Button
                        lowerBar.setButtonText(stringManager.getText(R.string.continue_str))
                    } else {
                        // 1. Get cents
                        val diff = endMinutes - startMinutes
                        // The price uses the selected minutes with the service's discount applied.
                        val cents = bookingData.serviceData.getTotalCentsFromMinutesApplyingDiscount(diff)
                        // 2. Button
                        lowerBar.setButtonText(stringManager.formatTemplate(
                            stringManager.getText(R.string.book_time_for_price),
                            StringManager.StringManagerVariables(
                                reservationTime = AppUtils.formatHoursMinutes(diff),
                                price = FormatFloat(cents.centsToAmount(), stringManager.getText(R.string.webel_generic_currency), true)
                            )
                        ))
                        // Show min price text if needed
                        if (cents  >= bookingData.selectedListing.form.minPrice) {
                            lowerBar.textView.hideView()
                        } else {
                            lowerBar.textView.showView()

                            TextStyler(
                                context,
                                lowerBar.textView,
                                stringManager.formatTemplate(
                                    stringManager.getText(R.string.reaches_cost_avoid_minimum_price_charge),
                                    StringManager.StringManagerVariables(
                                        minPrice = FormatFloat(bookingData.selectedListing.form.minPrice.centsToAmount(), stringManager.getText(R.string.webel_generic_currency), true),
                                        remainingPrice = FormatFloat((bookingData.selectedListing.form.minPrice - cents).centsToAmount(), stringManager.getText(R.string.webel_generic_currency), true)
                                    )
                                )
                            ).apply {
                                applyStyle(R.style.RobotoSemiBold14Text, stringManager.formatTemplate(
                                    stringManager.getText(R.string.money_format),
                                    StringManager.StringManagerVariables(
                                        amount = bookingData.selectedListing.form.minPrice.formatCentsTrimmed(1),
                                        currency = stringManager.getText(R.string.webel_generic_currency)
                                    )
                                ))
                                applyStyle(R.style.RobotoSemiBold14Text, stringManager.formatTemplate(
                                    stringManager.getText(R.string.money_format),
                                    StringManager.StringManagerVariables(
                                        amount = (bookingData.selectedListing.form.minPrice - cents).formatCentsTrimmed(2),
                                        currency = stringManager.getText(R.string.webel_generic_currency)
                                    )
                                ))
                            }.build()
                        }

                    }
                }
            }
        }
    }

    fun updateHourSelector(
        schedules: ArrayList<Schedule>,
        selectedDay: Date,
        startDate: Date?,
        isFirstMonth: Boolean
    ) {
        // Returns early without a view or activity, so a late task result is dropped.
        val binding = binding ?: return
        val activity = activity ?: return
        // Update ui.
        activity.runOnUiThread {
            (binding.dayCarousel as WebelDayCarousel).apply {
                applySchedules(schedules, selectedDay, startDate, isFirstMonth)
            }
        }
        // Hide the message once the carousel is filled.
        (binding.backButton as WebelBackButton).postDelayed({
            showMessage(false, FillMode.NORMAL_FILL)
        }, 100)
    }

    /**
     * Takes the service's start date, or else the first rule's start date of a PUNCTUAL filter.
     * With neither, it returns null.
     */
    fun resolveStartDate(date: Date): Date? {
        // Obtain start date.
        var startDate =  bookingData.serviceData.startDate
        if (startDate == null) {
            val filter = availabilityFilter
            startDate = if (filter != null && filter.recurrence == RecurrenceType.PUNCTUAL) {
                // Use the first rule start date.
                filter.data?.let { CollectionUtils2.firstItem(it) }?.startDate
            } else {
                null // Remove start date.
            } ?: return null
        }
        // If start date is +2 months, remove it.
        val monthsSince = AppUtils.monthsSince(startDate)
        // A start date at least two months back, by AppUtils.monthsSince, is ignored.
        if (monthsSince >= 2) {
            return null // Remove start date.
        }
        // Keep the start date while the date's day does not begin after it.
        if (AppUtils.startOfDay(date).time <= startDate.time) {
            return startDate
        }
        return null
    }

    /**
     * Mutates date by adding 1365 minutes (22:45) and builds windows on the day that lands on; the
     * Boolean tells whether any day was built.
     */
    fun buildSchedulesForRange(date: Calendar, isFirstMonth: Boolean): Pair<ArrayList<Schedule>,Boolean> {
        val list = arrayListOf<Schedule>()
        val today = Calendar.getInstance()
        date.add(Calendar.MINUTE,1365)
        // Day selected is disabled (past)
        if (!AppUtils.isSameMonthAsDate(date, today.time) && isFirstMonth) {
            date.add(Calendar.MINUTE,-1365)
            lastDisabledDate = date.time
            return Pair(arrayListOf(),false)
        }

        // Get minutes today
        val minutes = AppUtils.minutesOfDay(date)

        // Add budget availability from the start of the day until these minutes
        if (minutes >= 60) {
            list.add(Schedule(0,minutes,AppUtils.dayOfWeekMondayFirst(date),date.time,AvailabilityType.AVAILABLE_THROUGH_BUDGET))
        }

        // Add complete availability from these minutes until the end of the day
        scheduleUntilEndOfDay(date, false)?.let { list.add(it) }

        return Pair(list,true)
    }
}
