/*
 * Shows a service's dates inside a ConstraintLayout by swapping among three inflated layouts: a
 * date range with a schedule list, an hourly view for one day, and a month calendar with a mark on
 * each day. Each bind path inflates its own layout only when its binding is null, clearing all
 * children first, and then nulls the other two bindings, so at most one binding is live at a time.
 * setService picks the layout from the contract, the recurrence and the status of the service. The
 * companion updateService chooses directly between the date-range and hourly layouts. Callbacks
 * are stored through the setOn… methods and called from click, date and month handlers wired
 * during binding.
 */
package es.zalvivo.webel.components

import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.action.AddressAndScheduleAdapter
import app.bindings.ComponentServiceDateHourlyBinding as MessagingBinding
import app.bindings.ComponentServiceDateServiceBinding as ProfileDetailsHorizontalBinding
import app.bindings.ComponentServiceDateCalendarServiceBinding as ServiceDirectionBinding
import app.data.TextStyler
import decoration.SpacingItemDecoration
import helpers.PreferencesHelper
import app.model.AppPreferences
import app.model.BookingStatus
import app.model.ImageUtils
import app.model.PaymentStatus
import app.model.getThemeColor100
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui.callbacks2.CancelDateItem
import app.ui.callbacks2.BookingState as DateStatus
import app.util.AppUtils
import app.util.AppUtils.formatWeekdayDayMonth
import app.util.AppUtils.formatWeekdayInZone
import es.zalvivo.webel.components.calendar.WebelCalendar.Companion.setSelection
import app.util.StringManagerProvider
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.service.Contract
import es.zalvivo.webel.models.internal.service.Service
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds one child view at a time. The handlers read the listener fields only when they fire, so
 * callbacks may be set before or after binding.
 */
class WebelServiceDate : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.webelServiceDate, 0, 0)
        ta.recycle()
    }

    /**
     * Only the binding that matches the current child is non-null; the other two are nulled
     * whenever a different layout is bound.
     */
    private var calendarBinding: ServiceDirectionBinding? = null
    private var serviceBinding: ProfileDetailsHorizontalBinding? = null
    private var hourlyBinding: MessagingBinding? = null
    /**
     * Rebuilt on every bind that shows a schedule list, so it always wraps the latest schedule
     * passed in.
     */
    private var schedulesAdapter: AddressAndScheduleAdapter? = null
    /**
     * The listener fields have private setters and are assigned only through the setOn… methods
     * below.
     */
    var onStartDateClickListener: (() -> Unit)? = null
        private set
    var onEditDateClickListener: (() -> Unit)? = null
        private set
    var onCancelServiceListener: ((Date) -> Unit)? = null
        private set
    var onClaimServiceListener: ((String) -> Unit)? = null
        private set
    private var onRateServiceListener: ((String, Int) -> Unit)? = null
    var onAddToCalendarListener: ((String?) -> Unit)? = null
        private set
    /**
     * Read by bindHourly to show or hide the add-to-calendar row. setService sets it to true, and
     * updateService copies it from its argument.
     */
    private var showAddToCalendar = false
    /**
     * Assigned only in setService, which must run before setEvents reads it; only the calendar
     * branch of setService calls setEvents.
     */
    private lateinit var service: Service

    /**
     * Binds the date-range layout: the schedule list, the start date, an optional end date and,
     * when allowed, the editable-start and edit controls.
     */
    fun bindService(
        schedule: ArrayList<Schedule>,
        startDate: Date,
        endDate: Date?,
        isStartDateEditable: Boolean = false,
        canEditSchedule: Boolean = false
    ) {
        // An existing service binding is reused, so repeated calls only refresh texts, the adapter
        // and the listeners.
        if (serviceBinding == null) {
            removeAllViews()
            val v = LayoutInflater.from(context).inflate(R.layout.component_service_date_service, this, false)
            addView(v)
            serviceBinding = ProfileDetailsHorizontalBinding.bind(v)
        }
        calendarBinding = null
        hourlyBinding = null
        serviceBinding?.let {
            schedulesAdapter = AddressAndScheduleAdapter(context, schedule)
            // verifiedIcon is the schedule list here, laid out as a one-row horizontal grid.
            it.verifiedIcon.layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
            it.verifiedIcon.adapter = schedulesAdapter
            it.txtStartDate.text = startDate.formatWeekdayDayMonth()
            // Overwrites the plain text set just above with the highlighted, role-styled version.
            if (isStartDateEditable) setEditableStartDate(startDate)
            it.clEndDate.visibility = if (endDate != null) View.VISIBLE else View.GONE
            // The end date text goes to ratingText, and a null end date sets it to null while the
            // end block is hidden.
            it.ratingText.text = endDate?.let { endDate.formatWeekdayDayMonth() }
            // For a read-only start date, touch and click listeners left by an earlier editable
            // bind are removed, and the edit link stays hidden even when canEditSchedule is true.
            if (!isStartDateEditable) {
                UiUtils.hideView(it.clIsStartDateEditable)
                UiUtils.hideView(it.txtEdit)
                it.txtStartDate.setOnTouchListener(null)
                it.txtStartDate.setOnClickListener(null)
                it.txtStartDate.isClickable = false
                return@let
            }

            // Set click listener for start date
            UiUtils.setDefaultTouchListener(it.txtStartDate)
            UiUtils.setOnSafeClickListener(it.txtStartDate) {
                onStartDateClickListener?.invoke()
            }

            // Explain that the service can be finished at any time
            UiUtils.showView(it.clIsStartDateEditable)
            // Styles two bold segments and the add_info segment inside the explanatory text in
            // separatorView, then applies the result with build().
            with(TextStyler(context, it.separatorView, R.string.you_will_be_able_finish_whenever_you_want)) {
                styleSubstring(R.string.you_will_be_able_finish_whenever_you_want_bold_1, R.style.RobotoBold14Text)
                styleSubstring(R.string.you_will_be_able_finish_whenever_you_want_bold_2, R.style.RobotoBold14Text)
                styleSubstring(R.string.add_info, R.style.RobotoBold14Client)
                setClickableSubstring(R.string.add_info) {

                }
                build()
            }

            // Reached only when the start date is editable; the edit link then depends on
            // canEditSchedule.
            if (canEditSchedule) {
                UiUtils.showView(it.txtEdit)
                with(TextStyler(context, it.txtEdit, R.string.edit)) {
                    highlight(R.string.edit)
                    build()
                }
                UiUtils.setDefaultTouchListener(it.txtEdit)
                UiUtils.setOnSafeClickListener(it.txtEdit) {
                    onEditDateClickListener?.invoke()
                }
            } else {
                UiUtils.hideView(it.txtEdit)
            }
        }
    }


    /**
     * Does nothing unless the date-range layout is bound, because every access goes through
     * serviceBinding. The highlight style follows the user's role: client or professional.
     */
    fun setEditableStartDate(startDate: Date) {
        serviceBinding?.txtStartDate?.let {
            with(TextStyler(it.context, it, startDate.formatWeekdayDayMonth())) {
                highlightText(startDate.formatWeekdayDayMonth())
                styleText(
                    if (AppPreferences.isClientUser(it.context)) R.style.RobotoBold14Client
                    else R.style.RobotoBold14Professional,
                    startDate.formatWeekdayDayMonth()
                )
                build()
            }
        }
    }

    /**
     * Chooses the layout in this order: a given contract gives the hourly view with the contract's
     * times; a non-recurrent service gives the hourly view with the service's times and schedule;
     * a recurrent, non-pending service that may be added to a calendar gives the month calendar;
     * anything else gives a read-only date range.
     */
    fun setService(
        service: Service,
        contract: Contract?,
        canAddToCalendar: Boolean,
        contractId: String?,
        currentSelectedDay: Date?
    ) {
        this.service = service
        // Set on every call, so any hourly view bound from here shows the add-to-calendar row
        // whatever canAddToCalendar is.
        showAddToCalendar = true
        if (contract != null) {
            bindHourly(
                startDate = contract.start.date,
                startMinutes = contract.start.time,
                endMinutes = contract.end.time,
                contractId = contract.id
            )
        } else if (!service.isTicketRecurrent()) {
            // The contract id comes from service.contract, or else from the first entry of
            // service.contracts; it is null when both are absent.
            bindHourly(
                startDate = service.start.date,
                startMinutes = service.start.time,
                endMinutes = service.end?.time,
                schedule = service.schedule,
                contractId = service.contract?.id ?: service.contracts?.firstOrNull()?.id
            )
        } else if (canAddToCalendar && service.status != BookingStatus.PENDING) {
            if (calendarBinding == null) {
                removeAllViews()
                val v = LayoutInflater.from(context).inflate(R.layout.component_service_date_calendar_service, this, false)
                addView(v)
                calendarBinding = ServiceDirectionBinding.bind(v)
                // If the newly bound day list already carries a decoration, the first one is
                // removed before the 8dp horizontal spacing is added.
                if (calendarBinding?.rvSelectedDay?.itemDecorationCount!! > 0) {
                    calendarBinding?.rvSelectedDay?.removeItemDecorationAt(0)
                }
                calendarBinding?.rvSelectedDay?.addItemDecoration(
                    SpacingItemDecoration(
                        context,
                        UiUtils.dpToPx(8).toFloat(),
                        horizontal = true
                    )
                )
            }
            serviceBinding = null
            hourlyBinding = null
            calendarBinding?.let {
                val horizontalLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
                it.rvSelectedDay.layoutManager = horizontalLayoutManager
                // A missing schedule becomes an empty list, so the day list still gets an adapter.
                schedulesAdapter = AddressAndScheduleAdapter(context, service.schedule ?: arrayListOf())
                it.rvSelectedDay.adapter = schedulesAdapter

                // Start and end calendars are built with Monday as the first day of the week
                // before they are handed to the month view.
                val locale = Locale.ENGLISH
                val calendarStartDate = Calendar.getInstance(locale)
                calendarStartDate.firstDayOfWeek = Calendar.MONDAY
                calendarStartDate.time = service.start.date
                it.txtStartDate.text = AppUtils.formatDayMonthYear(service.start.date)

                // calendarEndDate is null when the service has no end, which hides the end block
                // and leaves the calendar open-ended.
                val calendarEndDate = service.end?.let { end ->
                    val calendarEndDate = Calendar.getInstance(locale)
                    calendarEndDate.firstDayOfWeek = Calendar.MONDAY
                    calendarEndDate.time = end.date
                    it.txtEndDate.text = AppUtils.formatDayMonthYear(end.date)
                    UiUtils.showView(it.clEndDate)
                    calendarEndDate
                }
                if (calendarEndDate == null) {
                    UiUtils.hideView(it.clEndDate)
                }
                // Defaults to now. A caller-supplied day wins; otherwise a start in the future
                // selects the start, and an end already past selects the end.
                val currentDate = Calendar.getInstance(locale)
                if(currentSelectedDay!=null){
                    currentDate.time=currentSelectedDay
                }else {
                    // Elvis binds tighter than the comparison, so this reads (start millis) > now.
                    // Example: a start tomorrow selects the start day.
                    if(calendarStartDate.time?.time ?: Date().time > System.currentTimeMillis()){
                        currentDate.time=calendarStartDate.time
                    }else if (calendarEndDate != null && (calendarEndDate.time?.time ?: Long.MAX_VALUE < System.currentTimeMillis())){
                        currentDate.time=calendarEndDate.time ?: Date()
                    }
                }
                it.cvService.setSelection(
                    startDate = calendarStartDate,
                    endDate = calendarEndDate,
                    selectedDate = currentDate
                )
                val currentMonth = Calendar.getInstance(locale)
                currentMonth.firstDayOfWeek = Calendar.MONDAY
                // Marks are first built for the month of the calendar's selected day, or for the
                // current month when nothing is selected.
                currentMonth.time =  it.cvService.selectedDay?.time ?: Date()
                setEvents(currentMonth)
                // Events are rebuilt for the month passed to the listener.
                it.cvService.setOnMonthChangeListener { calendar: Calendar ->
                    setEvents(calendar.clone() as Calendar)
                }
                // Tapping a day passes that day's Date to onCancelServiceListener.
                it.cvService.setOnDateChangeListener { calendar: Calendar ->
                    onCancelServiceListener?.invoke(calendar.time)
                }
                it.ivInfo.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)
                // This button passes the literal "CALENDAR" to the add-to-calendar callback
                // instead of a contract id.
                UiUtils.setOnSafeClickListener(it.ivInfo) {
                    onAddToCalendarListener?.invoke("CALENDAR")
                }
            }
        } else {
            // Pending services, and recurrent ones that cannot be added to a calendar, fall back
            // to a date range with no editing.
            bindService(
                service.schedule ?: arrayListOf(),
                service.start.date,
                service.end?.date,
                false,
                false
            )
        }
    }

    /**
     * Builds one CancelDateItem per marked day and hands the list to the calendar view. If the
     * calendar layout is not bound, the list is dropped.
     */
    private fun setEvents(
        currentMonth: Calendar
    ) {
        val calendarEvents = arrayListOf<CancelDateItem>()
        // Clears the time of day on the passed calendar; the month listener passes a clone, so the
        // view's own calendar is not changed.
        currentMonth[Calendar.MILLISECOND] = 0
        currentMonth[Calendar.SECOND] = 0
        currentMonth[Calendar.MINUTE] = 0
        currentMonth[Calendar.HOUR_OF_DAY] = 0
        val locale = Locale.ENGLISH
        val calendarStartDate = Calendar.getInstance(locale)
        calendarStartDate.time = service.start.date
        // Without an end date, mark days up to the end of the shown month
        val calendarEndDate = service.end?.date?.let {
            val calendarEndDate = Calendar.getInstance(locale)
            calendarEndDate.time = it
            calendarEndDate
        } ?: Calendar.getInstance(locale).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, currentMonth.get(Calendar.YEAR))
            set(Calendar.MONTH, currentMonth.get(Calendar.MONTH))
            set(Calendar.DAY_OF_MONTH, this.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        // Steps one day at a time from the service start through the end. For the fallback end,
        // setting day 1 before the year and month stops a day like the 31st from rolling over: 31
        // January moved to February would become 3 March in a non-leap year.
        while (calendarStartDate.time.time <= calendarEndDate.time.time) {
            // Example: Calendar.WEDNESDAY is 4, so weekDay is 2, and Calendar.SUNDAY (1) maps to
            // 6.
            val dateDay = calendarStartDate[Calendar.DAY_OF_WEEK]
            // Schedule days count from Monday (0) to Sunday (6)
            val weekDay = if (dateDay == Calendar.SUNDAY) 6 else dateDay - 2
            // The first contract whose start falls on the same calendar day decides that day's
            // mark.
            val contract: Contract? =
                service.contracts?.firstOrNull {
                    AppUtils.isSameDayAsDate(
                        calendarStartDate,
                        it.start.date
                    )
                }
            // Days with no contract are marked Scheduled when the schedule has an entry for that
            // weekday, and days with neither get no item.
            if (contract != null) {
                currentMonth.firstDayOfWeek = Calendar.MONDAY
                // Checks run in priority order: cancelled or claimed, then delivered, withdrawn or
                // paid-and-past (Enjoyed), then paid, then anything else (Scheduled).
                if (contract.isContractCanceled() || contract.isContractClaimed()) {
                    calendarEvents.add(
                        CancelDateItem(
                            calendarStartDate.time,
                            selectedDrawable = DateStatus.Cancelled
                        )
                    )
                } else if (contract.status == PaymentStatus.DELIVERED ||
                    contract.status == PaymentStatus.WITHDRAWN ||
                    (contract.status == PaymentStatus.PAID && contract.isContractPast())
                ) {
                    calendarEvents.add(
                        CancelDateItem(
                            calendarStartDate.time,
                            selectedDrawable = DateStatus.Enjoyed
                        )
                    )
                } else if (contract.status == PaymentStatus.PAID) {
                    calendarEvents.add(
                        CancelDateItem(
                            calendarStartDate.time,
                            selectedDrawable = DateStatus.Paid
                        )
                    )
                } else {
                    calendarEvents.add(
                        CancelDateItem(
                            calendarStartDate.time,
                            selectedDrawable = DateStatus.Scheduled
                        )
                    )
                }
            } else if (service.schedule?.firstOrNull { it.day == weekDay } != null) {
                calendarEvents.add(
                    CancelDateItem(
                        calendarStartDate.time,
                        selectedDrawable = DateStatus.Scheduled
                    )
                )
            }
            calendarStartDate.add(Calendar.DAY_OF_MONTH, 1)
        }
        // The service start date is passed along with the items to the calendar view.
        calendarBinding?.cvService?.setEvents(calendarEvents, service.start.date)
    }
    /**
     * Binds the single-day layout: weekday, start, end, duration, an optional add-to-calendar row
     * and an optional edit link.
     */
    private fun bindHourly(
        startDate: Date, schedule: ArrayList<Schedule>? = null, startMinutes: Int? = null,
        endMinutes: Int? = null, currentTimeZone: String? = null, canEditSchedule: Boolean = false, contractId: String?
    ) {
        if (hourlyBinding == null) {
            removeAllViews()
            val v = LayoutInflater.from(context).inflate(R.layout.component_service_date_hourly, this, false)
            addView(v)
            hourlyBinding = MessagingBinding.bind(v)
        }
        calendarBinding = null
        serviceBinding = null
        hourlyBinding?.let {
            // Without the add-to-calendar row the bottom padding matches the 32dp top padding;
            // with it the bottom padding is 0.
            if (!showAddToCalendar) {
                UiUtils.hideView(it.clAddToCalendar)
                it.root.setPadding(0, UiUtils.dpToPx(32), 0, UiUtils.dpToPx(32))
            } else {
                // The icon and label differ for client and professional users.
                if (AppPreferences.isClientUser(context)) {
                    it.ivAddToCalendar.loadImageWithSize(R.drawable.ic_add_to_calendar_client, R.drawable.ic_add_to_calendar_client)
                    PreferencesHelper.setTextResource(R.string.add_to_calendar_client, it.txtAddToCalendar)
                } else {
                    it.ivAddToCalendar.loadImageWithSize(R.drawable.ic_add_to_calendar_professional, R.drawable.ic_add_to_calendar_professional)
                    PreferencesHelper.setTextResource(R.string.add_to_calendar_professional, it.txtAddToCalendar)
                }
                UiUtils.showView(it.clAddToCalendar)
                it.root.setPadding(0, UiUtils.dpToPx(32), 0, 0)
                UiUtils.setDefaultTouchListener(it.clAddToCalendar)
                UiUtils.setOnSafeClickListener(it.clAddToCalendar) {
                    // Sends the contractId given to this bind, which may be null.
                    onAddToCalendarListener?.invoke(contractId)
                }
            }
            // Both branches call formatWeekdayInZone, passing the zone or null.
            it.txtDay.text = currentTimeZone?.let { startDate.formatWeekdayInZone(it) } ?: startDate.formatWeekdayInZone(null)
            // The first schedule entry, when present, supplies start, end and duration, and
            // startMinutes and endMinutes are then ignored.
            schedule?.firstOrNull()?.let { firstSchedule ->
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getStringManager(),
                    R.string.start_hour,
                    StringManagerVariables(startHour = AppUtils.dateAfterMinutes(firstSchedule.startMinutes)),
                    it.txtStart
                )
                val stringManager = StringManagerProvider.getStringManager()
                it.txtEnd.text = stringManager.format(
                    stringManager.getString(R.string.end_hour),
                    StringManagerVariables(endHour = AppUtils.dateAfterMinutes(firstSchedule.endMinutes))
                )
                // Duration is end minus start minutes. Example: 540 to 630 gives 90, which is
                // passed to formatHoursMinutes.
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getStringManager(),
                    R.string.duration_hour,
                    StringManagerVariables(
                        duration = AppUtils.formatHoursMinutes(firstSchedule.endMinutes - firstSchedule.startMinutes)
                    ),
                    it.txtDuration
                )
            } ?: run {
                // With no schedule entry, the explicit minutes are used, and a null bound leaves
                // that hour variable null.
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getStringManager(),
                    R.string.start_hour,
                    StringManagerVariables(startHour = startMinutes?.let { AppUtils.dateAfterMinutes(it) }),
                    it.txtStart
                )
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getStringManager(),
                    R.string.end_hour,
                    StringManagerVariables(endHour = endMinutes?.let { AppUtils.dateAfterMinutes(it) }),
                    it.txtEnd
                )
                // A missing bound counts as 0 in the difference. Example: start 540 and end 600
                // give 60.
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getStringManager(),
                    R.string.duration_hour,
                    StringManagerVariables(
                        duration = AppUtils.formatHoursMinutes((endMinutes ?: 0) - (startMinutes ?: 0))
                    ),
                    it.txtDuration
                )
            }
            // updateService can turn the edit link on; setService never passes canEditSchedule, so
            // it stays hidden there.
            if (canEditSchedule) {
                UiUtils.showView(it.txtEdit)
                with(TextStyler(context, it.txtEdit, R.string.edit)) {
                    highlight(R.string.edit)
                    build()
                }
                UiUtils.setDefaultTouchListener(it.txtEdit)
                UiUtils.setOnSafeClickListener(it.txtEdit) {
                    onEditDateClickListener?.invoke()
                }
            } else {
                UiUtils.hideView(it.txtEdit)
            }
        }
    }

    /**
     * Only assigns the field. Handlers bound earlier read it when clicked, so a later assignment
     * still takes effect.
     */
    fun setOnAddToCalendarListener(onClickCallback: (String?) -> Unit) {
        onAddToCalendarListener = onClickCallback
    }

    fun setOnCancelServiceListener(onClickCallback: (Date) -> Unit) {
        onCancelServiceListener = onClickCallback
    }

    fun setOnClaimServiceListener(onClickCallback: (String) -> Unit) {
        onClaimServiceListener = onClickCallback
    }

    fun setOnEditDateClickListener(onClickCallback: () -> Unit) {
        onEditDateClickListener = onClickCallback
    }

    fun setOnRateServiceListener(onClickCallback: (String, Int) -> Unit) {
        onRateServiceListener = onClickCallback
    }

    fun setOnStartDateClickListener(onClickCallback: () -> Unit) {
        onStartDateClickListener = onClickCallback
    }

    companion object {

        /**
         * Declared in the companion but as an extension, so it can reach the private
         * showAddToCalendar and bindHourly. It never sets service, so it cannot produce the
         * calendar layout.
         */
        fun WebelServiceDate.updateService(
            addServiceDate: Boolean,
            startDate: Date,
            endDate: Date? = null,
            schedule: ArrayList<Schedule>,
            isStartDateEditable: Boolean = false,
            canEditSchedule: Boolean = false,
            addToCalendar: Boolean = false,
            contractId: String? = null
        ) {
            // Must be set before bindHourly runs, because that call reads it to show or hide the
            // add-to-calendar row.
            showAddToCalendar = addToCalendar
            // addServiceDate picks the date range; otherwise the hourly view gets no explicit
            // minutes, so only the schedule's first entry fills its hours.
            if (addServiceDate) bindService(
                schedule,
                startDate,
                endDate,
                isStartDateEditable,
                canEditSchedule,
            )
            else bindHourly(startDate, schedule, canEditSchedule = canEditSchedule, contractId = contractId)
        }
    }
}
