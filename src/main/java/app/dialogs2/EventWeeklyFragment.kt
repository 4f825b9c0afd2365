/*
 * Builds the form for a weekly recurring event: a title, the weekdays it repeats on, a start date,
 * an optional end date and a daily time range, all held in the fragment's fields. The user picks
 * dates from a bottom-sheet calendar and times from a time-range dialog. Each picker writes its
 * result back to the fragment and then calls the matching update method, which redraws that row
 * and re-reports whether saving is possible. getExtraState and onViewCreated store and restore the
 * same four keys. toJson checks the dates and turns the form into the JSON the caller submits.
 */
package app.dialogs2

import app.analytics.tag
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.AppLogger
import app.bindings.FragmentWeeklyEventBinding
import app.data.TextStyler
import app.dimens.getSerializableSafe
import app.dimens.makeGone
import app.dimens.makeInvisible
import app.dimens.makeVisible
import app.dimens.setOnSafeClickListener
import app.dimens.showTimeRangeDialog
import es.zalvivo.webel.core.interfaces.fragments.CreateEventFragmentInterface
import app.lambdas.InputLayoutErrors
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.model.DateSelectionMode
import app.bindings.CalendarBinding
import helpers.PreferencesHelper
import tracking.AnalyticsTracker
import app.ui.dialogs.BaseFragment
import app.util.AppUtils
import app.util.BottomSheetUtils
import app.util.StringManagerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.ui.modals.StringBuilders
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A start date given here is used as the initial start date only on a fresh start, not when the
 * fragment is recreated from saved state.
 */
class EventWeeklyFragment(
    val defaultStartDate: Date? = null
) : BaseFragment(), CreateEventFragmentInterface {

    /**
     * Null start and end dates mean none has been picked yet; the matching row then shows its
     * placeholder instead of a formatted date.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Holds the daily time range in minutes from midnight. It is null until a default is applied
     * on a fresh start or the user picks hours, and while it is null saving stays disabled.
     */
    var schedule: Schedule? = null
    var hasChanges: Boolean = false
    /**
     * Set in onCreateView and cleared in onDestroyView. Every method that touches views returns
     * early while it is null.
     */
    var binding: FragmentWeeklyEventBinding? = null

    override fun hasChanges(): Boolean = hasChanges

    /**
     * These keys must match the ones read back in onViewCreated, or a recreated fragment loses its
     * dates, hours or change flag.
     */
    override fun getExtraState(): Bundle = Bundle().apply {
        putSerializable("startDateInstance", startDate)
        putSerializable("endDateInstance", endDate)
        putSerializable("schedulesInstance", schedule)
        putSerializable("hasChangesInstance", hasChanges)
    }

    /**
     * Returns an empty object when there is no view, and null when the dates are rejected, so a
     * caller can tell a rejected form apart from a valid one. For example, a start and end on the
     * same day, or a start after the end, shows an alert and returns null. If no start date is
     * held, both checks are false and the form passes.
     */
    override fun toJson(): JsonObject? {
        val v: FragmentWeeklyEventBinding = binding ?: return JsonObject()
        val endDateNotNull: Date? = endDate
        if (endDateNotNull != null) {
            if (
                startDate?.let { AppUtils.isSameDayDates(it, endDateNotNull) } == true ||
                startDate?.after(endDateNotNull) == true
            ) {
                // The start date must fall on an earlier day than the end date
                context?.let { safeContext ->
                    val alertDialog = StringBuilders.createAlertDialog(
                        safeContext,
                        R.string.start_date_before_end_date,
                        R.string.start_date_weekly_event_before_end_date,
                    )
                    alertDialog.positiveButton(R.string.got_it)
                    alertDialog.show(null)
                }

                return null
            }
        }

        val responseJson = JsonObject().apply {
            addProperty(
                "title",
                v.wetTitle.text.ifBlank {
                    StringManagerProvider.get().getText(R.string.new_event)
                },
            )
            // With no start date held, today's date is sent.
            addProperty("date", AppUtils.formatIsoDate(startDate ?: Date()))
            schedule?.let {
                addProperty("startMinutes", it.startMinutes)
                // The duration is derived, not stored. For example, startMinutes 600 (10:00) and
                // endMinutes 690 (11:30) give a duration of 90.
                addProperty("duration", it.endMinutes - it.startMinutes)
            }
            add(
                "recurrenceData",
                JsonObject().apply {
                    add(
                        "day",
                        JsonArray().also {
                            // Each selected weekday index goes into the "day" array unchanged.
                            // With no days selected, the array is empty.
                            for (day in v.daySelector.selectedDays) {
                                it.add(day)
                            }
                        },
                    )
                    // The end date is sent whenever one is held, including one picked through the
                    // end-date views while the switch is off.
                    if (v.swEndDate.isChecked || endDate != null) {
                        endDate?.let {
                            addProperty("endDate", AppUtils.formatIsoDate(it))
                        }
                    }
                },
            )
        }
        // Logs the full payload before it is returned.
        AppLogger.log(
            AnalyticsTracker.tag(),
            "EventWeeklyFragment result: $responseJson",
        )

        return responseJson
    }

    /**
     * Keeps the inflated binding so later lifecycle calls and pickers can reach the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentWeeklyEventBinding
        .inflate(inflater, container, false)
        .run {
            binding = this
            root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-reports save availability each time the fragment returns to the foreground.
        updateSaveButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores each saved value only when its key yields a non-null value of the expected
        // type. A missing key leaves the field as it is.
        savedInstanceState?.let { bundle ->
            bundle.getSerializableSafe(
                "schedulesInstance",
                Schedule::class.java,
            )?.let {
                schedule = it
            }
            bundle.getSerializableSafe(
                "startDateInstance",
                Date::class.java,
            )?.let {
                startDate = it
            }
            bundle.getSerializableSafe(
                "endDateInstance",
                Date::class.java,
            )?.let {
                endDate = it
            }
            bundle.getSerializableSafe(
                "hasChangesInstance",
                Boolean::class.java,
            )?.let {
                hasChanges = it
            }
        }

        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        val context: Context = context ?: return
        // Defaults for the start date and schedule are only applied on a fresh start. On
        // recreation the values restored above are kept, as is the restored end date below.
        if (savedInstanceState == null) {
        startDate = defaultStartDate
        schedule = null
        // For example, if the current time rounds to 840 (14:00), the default schedule runs from
        // 840 to 900.
        Calendar.getInstance(Locale.ENGLISH).let { currentTimeCalendar ->
            val startOfCurrentHour: Int =
                currentTimeCalendar.get(Calendar.HOUR_OF_DAY).times(60).plus(
                    currentTimeCalendar.get(Calendar.MINUTE),
                ).let(AppUtils::roundMinutesToQuarter)
            // The limit is 1365 minutes (22:45). A rounded start at or past it gets no default
            // schedule, so the hours row shows its placeholder and saving stays disabled until
            // hours are picked.
            if (startOfCurrentHour < 22 * 60 + 45) {
                schedule = Schedule(
                    startMinutes = startOfCurrentHour,
                    endMinutes = startOfCurrentHour.plus(60),
                )
            }
        }
        }

        // Preselects the weekday of the start date, so a default start date also fixes one repeat
        // day. This runs on recreation too, so it replaces the day selection with that single day.
        startDate?.let { startDateNotNull ->
            currentBinding.daySelector.selectedDays = Calendar
                .getInstance()
                .apply {
                    time = startDateNotNull
                }
                .run {
                    arrayListOf(AppUtils.dayOfWeekMondayFirst(this))
                }
        }
        // On a fresh start any end date is cleared. On recreation the restored one is kept.
        if (savedInstanceState == null) endDate = null
        // All three rows are drawn only after the start date, end date and schedule are settled,
        // because each row reads those fields.
        updateStartDateView()
        updateEndDateView()
        updateHoursView()
        // Styles the "my listing" phrase in the reminder text bold and makes it clickable. Tapping
        // it opens an alert explaining that listings are private.
        val myListingsStyler = TextStyler(
            context,
            currentBinding.txtMyListings,
            R.string.remember_can_hide_listings_from_my_listings,
        )
        myListingsStyler.setStyle(R.string.my_listing, R.style.RobotoBold14Professional)
        myListingsStyler.setClickable(R.string.my_listing) {
            val alertDialog = StringBuilders.createAlertDialog(
                context,
                R.string.listings_are_private,
                R.string.you_can_create_listings_not_appear_public_view_anytime,
            )
            alertDialog.positiveButton(R.string.got_it)
            alertDialog.show(null)
        }
        myListingsStyler.build()

        // While focused, the title field shows a caption hint on the card background. When it
        // loses focus, the hint is removed and the warm background is restored.
        currentBinding.wetTitle.editText.setOnFocusChangeListener { _, focused ->
            currentBinding.wetTitle.apply {
                hint = if (focused) {
                    boxBackgroundColor = context.resources
                        .getColor(R.color.card_background, context.theme)
                    isHintEnabled = true
                    setHintTextAppearance(R.style.TextInputCaption)
                    context.getString(R.string.title)
                } else {
                    boxBackgroundColor = context.resources
                        .getColor(R.color.warm_background, context.theme)
                    isHintAnimationEnabled = false
                    isHintEnabled = false
                    ""
                }
            }
        }
        InputLayoutErrors.setTextRes(R.string.lack_availability, currentBinding.wetTitle)
        // Turning the switch on with no end date held opens the end-date picker. If that picker
        // is dismissed without a date, the switch is turned back off.
        currentBinding.swEndDate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // When a date is already held, for example one set by bindEvent, checking the
                // switch only marks it on.
                if (endDate == null) showDatePickerSheet(this@EventWeeklyFragment, false)
            } else {
                // Turning the switch off discards the end date and hides it.
                endDate = null
                updateEndDateView()
            }
        }

        currentBinding.txtHours.setOnSafeClickListener {
            showHoursPicker(this@EventWeeklyFragment)
        }
        currentBinding.clSelectHours.setOnSafeClickListener {
            showHoursPicker(this@EventWeeklyFragment)
        }

        // Both start-date views and both end-date views need at least one weekday first, because
        // the calendar enables only the selected days. With none selected, they show the
        // day-selection alert instead.
        currentBinding.clSelectStartDate.setOnSafeClickListener {
            if (currentBinding.daySelector.selectedDays.isEmpty()) {
                showDaySelectionError(this@EventWeeklyFragment)
            } else {
                showDatePickerSheet(this@EventWeeklyFragment, true)
            }
        }

        currentBinding.txtStartDate.setOnSafeClickListener {
            if (currentBinding.daySelector.selectedDays.isEmpty()) {
                showDaySelectionError(this@EventWeeklyFragment)
            } else {
                showDatePickerSheet(this@EventWeeklyFragment, true)
            }
        }

        currentBinding.txtEndDate.setOnSafeClickListener {
            if (currentBinding.daySelector.selectedDays.isEmpty()) {
                showDaySelectionError(this@EventWeeklyFragment)
            } else {
                showDatePickerSheet(this@EventWeeklyFragment, false)
            }
        }

        currentBinding.clSelectEndDate.setOnSafeClickListener {
            if (currentBinding.daySelector.selectedDays.isEmpty()) {
                showDaySelectionError(this@EventWeeklyFragment)
            } else {
                showDatePickerSheet(this@EventWeeklyFragment, false)
            }
        }

        // Any change to the weekdays re-reports save availability. Clearing the last day also
        // shows the alert, since the date pickers cannot open without a day.
        currentBinding.daySelector.setOnEnableDaySelectedListener { day ->
            updateSaveButton()
            if (currentBinding.daySelector.selectedDays.isEmpty()) {
                // show alert only if user has not selected any day
                showDaySelectionError(this@EventWeeklyFragment)
            }
        }

        // Tells the listener that setup has finished. The value is null; only the key matters.
        listener?.onResult(null, "isFragmentInitialized")
    }

    /**
     * Saving is enabled only when there is a start date, a schedule and at least one weekday. The
     * end date is optional.
     */
    fun updateSaveButton() {
        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        listener?.onResult(
            startDate != null && schedule != null && currentBinding.daySelector.selectedDays.isNotEmpty(),
            "isButtonEnable",
        )
    }

    /**
     * With a schedule, shows the time range as a formatted "from–to" text and hides the
     * placeholder, keeping its space. Without one, removes the text and shows the placeholder.
     */
    fun updateHoursView() {
        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        updateSaveButton()
        schedule?.let {
            with(currentBinding.txtHours) {
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.get(),
                    R.string.from_to,
                    StringManagerVariables(
                        fromTime = schedule?.let { AppUtils.dateAfterMinutes(it.startMinutes) },
                        toTime = schedule?.let { AppUtils.dateAfterMinutes(it.endMinutes) },
                    ),
                    this,
                )
                makeVisible()
            }
            with(currentBinding.clSelectHours) {
                makeInvisible()
            }
        } ?: run {
            with(currentBinding.txtHours) {
                makeGone()
            }
            with(currentBinding.clSelectHours) {
                makeVisible()
            }
        }
    }

    /**
     * Uses the same show-text or show-placeholder switch as the hours row, based on whether an end
     * date is held.
     */
    fun updateEndDateView() {
        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        updateSaveButton()
        endDate?.let { endDate ->
            with(currentBinding.txtEndDate) {
                text = AppUtils.formatShortDate(endDate)
                makeVisible()
            }
            with(currentBinding.clSelectEndDate) {
                makeInvisible()
            }
        } ?: run {
            with(currentBinding.txtEndDate) {
                makeGone()
            }
            with(currentBinding.clSelectEndDate) {
                makeVisible()
            }
        }
    }

    /**
     * Like the end-date row, but driven by the start date.
     */
    fun updateStartDateView() {
        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        updateSaveButton()
        startDate?.let { startDate ->
            with(currentBinding.txtStartDate) {
                text = AppUtils.formatShortDate(startDate)
                makeVisible()
            }
            with(currentBinding.clSelectStartDate) {
                makeInvisible()
            }
        } ?: run {
            with(currentBinding.txtStartDate) {
                makeGone()
            }
            with(currentBinding.clSelectStartDate) {
                makeVisible()
            }
        }
    }

    /**
     * Loads an existing event into the form. The fields are assigned before the rows are redrawn,
     * so each update method reads the new values.
     */
    override fun bindEvent(event: CalendarEventDetailed) {
        val currentBinding: FragmentWeeklyEventBinding = binding ?: return
        currentBinding.wetTitle.text = event.title
        // A null day list on the event becomes an empty selection, which keeps saving disabled.
        currentBinding.daySelector.selectedDays = (event.days ?: arrayListOf()) as ArrayList<Int>
        schedule = Schedule(
            startMinutes = event.startMinutes,
            endMinutes = event.endMinutes,
        )
        startDate = event.startDate
        endDate = event.endDate
        endDate?.let {
            // Setting this triggers the checked listener, which skips the picker as a date is held.
            currentBinding.swEndDate.isChecked = true
        }
        updateStartDateView()
        updateEndDateView()
        updateHoursView()
    }

    companion object {
        @JvmStatic
        fun showDaySelectionError(owner: EventWeeklyFragment) {
            val context: Context = owner.context ?: return
            val alertDialog = StringBuilders.createAlertDialog(
                context,
                R.string.must_select_day_of_week,
                R.string.to_select_event_start_end_dates_select_day_of_week,
            )
            alertDialog.positiveButton(R.string.got_it)
            alertDialog.show(null)
        }

        /**
         * Displays the schedule selection picker.
         */
        @JvmStatic
        fun showHoursPicker(owner: EventWeeklyFragment) {
            val context: Context = owner.context ?: return
            context.showTimeRangeDialog(
                owner.schedule ?: Schedule(),
                R.string.hours_of_event,
                R.string.what_hours_not_available,
                R.string.save_hours,
                onSchedule = { selectedSchedule ->
                    owner.schedule = selectedSchedule
                    owner.updateHoursView()
                },
            )
        }

        @JvmStatic
        fun showDatePickerSheet(
            owner: EventWeeklyFragment,
            isStartDate: Boolean,
        ) {
            // Returns without showing a sheet when there is no view or context. In that case the
            // end-date switch is left as it is.
            val currentBinding: FragmentWeeklyEventBinding = owner.binding ?: return
            val context: Context = owner.context ?: return
            // Preselects the date already held for the side being edited. With none held, nothing
            // is preselected.
            val selectedDateCalendar: Calendar? = if (
                isStartDate &&
                owner.startDate != null
            ) {
                Calendar.getInstance(Locale.ENGLISH).apply {
                    time = owner.startDate!!
                }
            } else if (
                !isStartDate &&
                owner.endDate != null
            ) {
                Calendar.getInstance(Locale.ENGLISH).apply {
                    time = owner.endDate!!
                }
            } else {
                null
            }
            // The current moment is passed as the earliest selectable date.
            val minDateCalendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
            val title: Int = if (isStartDate) {
                R.string.start_date
            } else {
                R.string.end_date
            }
            val subtitle: Int? = if (isStartDate) {
                R.string.when_want_start_recurring_event
            } else {
                R.string.when_want_finish_recurring_event
            }
            // Only the selected weekdays are enabled in the calendar. This is why every caller
            // first checks that the list is not empty.
            val daysEnable: ArrayList<Int> = currentBinding.daySelector.selectedDays
            // A picked date is stored on the chosen side and its row is redrawn. A null date means
            // the sheet was closed without a choice; it only matters when editing the end date
            // with none held, and then it turns the switch back off.
            val onDateSelected: (Date?) -> Unit = { date ->
                if (date != null) {
                    owner.run {
                        if (isStartDate) {
                            startDate = date
                            updateStartDateView()
                        } else {
                            endDate = date
                            updateEndDateView()
                        }
                    }
                } else if (!isStartDate && owner.endDate == null) {
                    owner.binding?.swEndDate?.isChecked = false
                }
            }

            val bottomSheet = BaseModalDialog(context)
            val sheetBinding = CalendarBinding.inflate(LayoutInflater.from(context))
            sheetBinding.wbtnSelectDates.makeGone()
            PreferencesHelper.setTextRes(R.string.start, sheetBinding.txtTitle)
            PreferencesHelper.setTextRes(R.string.receive_first_service, sheetBinding.txtText)
            sheetBinding.calendar.setCalendarStyle(DateSelectionMode.SELECTED_PER_DAY)
            sheetBinding.calendar.hasSafeClick = false
            // Picking a date both stores it and closes the sheet, so no separate confirm step
            // exists.
            sheetBinding.calendar.setOnDateChangeListener { date ->
                onDateSelected(date.time)
                bottomSheet.dismiss()
            }
            sheetBinding.calendar.configure(
                daysEnable,
                minDate = minDateCalendar,
                maxDate = null,
                selectedDate = selectedDateCalendar,
            )
            PreferencesHelper.setTextRes(title, sheetBinding.txtTitle)
            subtitle?.let {
                PreferencesHelper.setTextRes(it, sheetBinding.txtText)
            } ?: sheetBinding.txtText.makeGone()
            // The close button and cancelling the sheet both report no selection. dismiss() does
            // not fire the cancel listener, so the close button calls onDateSelected itself.
            sheetBinding.ivClose.setOnSafeClickListener {
                onDateSelected(null)
                bottomSheet.dismiss()
            }
            bottomSheet.setOnCancelListener {
                onDateSelected(null)
            }
            bottomSheet.setContentView(sheetBinding.root)
            // Looks up the Material bottom-sheet container inside the dialog so it can be expanded
            // right after its content is set.
            val sheetView: View? = bottomSheet.findViewById(R.id.design_bottom_sheet)
            BottomSheetUtils.expand(sheetView!! as FrameLayout, "from(...)", 3, bottomSheet)
        }
    }

}
