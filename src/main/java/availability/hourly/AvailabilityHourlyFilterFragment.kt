/*
 * Fragment for choosing availability filter criteria: one day or a set of weekdays, an exact start
 * time or a start range, and a duration, which it turns into an AvailabilityFilterInner. When the
 * view is created it loads the controls from the filter property if one was assigned, and
 * otherwise starts in punctual mode on today. The recurrentMode flag is switched by the frequency
 * selector's listeners; it decides which day picker is visible and which branch confirmFilter and
 * buildFilter follow. confirmFilter reads the controls and checks the chosen start against the
 * current time and the next 24 hours. It may show a dialog, and it reports a built filter or null
 * through its callback. Each method works only while binding is set, between onCreateView and
 * onDestroyView.
 */
package availability.hourly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.bindings.MessagingBinding
import app.calendar.WebelCalendarDialog
import app.dimens.UiUtils
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import app.model.ButtonStyle
import app.model.RecurrenceType
import app.model.Weekday
import app.ui.dialogs.BaseFragment
import app.util.AppUtils
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import java.util.Calendar
import java.util.Date

class AvailabilityHourlyFilterFragment : BaseFragment(), FilterFlowFragmentInterface {

    /**
     * Holds the inflated views from onCreateView until onDestroyView; every method reads it
     * through binding?.let, so calls made while it is null do nothing.
     */
    private var binding: MessagingBinding? = null
    /**
     * The setter gets a different JVM name because the generated setSelectedDate(Date) would clash
     * with the fragment's own setSelectedDate(Date) method below.
     */
    @set:JvmName("setSelectedDateValue")
    var selectedDate: Date? = null
    var calendarDialog: WebelCalendarDialog? = null
    /**
     * Decides which day picker is shown, and whether buildFilter makes one entry per weekday or a
     * single dated entry.
     */
    private var recurrentMode: Boolean = false
    private var dateFromUser: Boolean = false
    /**
     * Previously applied filter. onViewCreated reads it to restore the controls, and clearFilter
     * drops it.
     */
    var filter: AvailabilityFilterInner? = null

    companion object {
        /**
         * Used both as the duration slider position and as the fallback range extension.
         */
        private const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MessagingBinding.inflate(inflater, container, false)
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listener?.onResult(null, "isShowing")

        binding?.let { views ->
            filter?.let { filterData ->
                filterData.data.firstOrNull()?.let { availabilityRule ->
                    availabilityRule.startDate?.let { startDate ->
                        selectedDate = startDate
                        // Range 0..monthCount is inclusive. For example, if monthsSince returns 2,
                        // monthCount is 3 and four months are loaded, each offset from the current
                        // time rather than from startDate.
                        val monthCount = AppUtils.monthsSince(startDate) + 1

                        for (months in 0..monthCount) {
                            Calendar.getInstance().apply {
                                add(Calendar.MONTH, months)
                                views.daySelector.loadDays(this.time, false, false)
                            }
                        }

                        // resetCarousel nulls selectedDate, which was just set to startDate, and
                        // clears the selection; scrollToDate then marks startDate as selected in
                        // the day selector with dateFromUser false.
                        resetCarousel()
                        scrollToDate(startDate, fromUser = false)
                    }

                    availabilityRule.duration?.let { duration ->
                        views.durationSlider.setValue(if (duration > 0) (duration / 15) - 1 else DEFAULT_VALUE)
                    }

                    // An extension of 0 means a single exact start minute; any other value
                    // restores a range, along with the noRangeSelected flag.
                    if (availabilityRule.startRangeSearched.extension == 0) {
                        views.startHourSelector.setExactData(availabilityRule.startRangeSearched.startMinutes)
                    } else {
                        views.startHourSelector.setRangeData(filterData.noRangeSelected, availabilityRule.startRangeSearched)
                    }
                }

                if (filterData.recurrence == RecurrenceType.PUNCTUAL) {
                    views.frequencySelector.setRecurrence(false)
                    showPunctualSelector()
                } else {
                    // Every rule other than PUNCTUAL is shown as recurrent, with the weekdays
                    // taken from the filter.
                    views.weekDaySelector.setSelectedDays(filterData.getDays())
                    views.frequencySelector.setRecurrence(true)
                    views.daySelector.loadDays(Date(), true, false)

                    resetCarousel()
                    showRecurrentSelector()
                }
            } ?: run {
                views.daySelector.loadDays(Date(), true, false)
                // The default duration is applied after a 200 ms delay instead of at once.
                views.durationSlider.postDelayed(Runnable {
                    views.durationSlider.setValue(DEFAULT_VALUE)
                }, 200)

                views.frequencySelector.setRecurrence(false)
                showPunctualSelector()
            }

            views.frequencySelector.setOnPunctualSelectListener {
                showPunctualSelector()
            }

            views.frequencySelector.setOnRecurrentSelectListener {
                showRecurrentSelector()
            }

            views.daySelector.setOnNextMonthListener {
                views.daySelector.refresh()
            }

            // The carousel is reset before the new day is stored, because resetCarousel sets
            // selectedDate back to null.
            views.daySelector.setOnDaySelectedListener { day ->
                resetCarousel()
                selectedDate = day
            }

            views.daySelector.setOnOpenCalendarListener {
                calendarDialog = WebelCalendarDialog()
                calendarDialog?.show(childFragmentManager, null)
            }

            views.startHourSelector.setOnChangeListener {
                ScrollToViewLambda(this@AvailabilityHourlyFilterFragment, views, 0)()
            }

            views.weekDaySelector.setOnChangeListener {
                ScrollToViewLambda(this@AvailabilityHourlyFilterFragment, views, 1)()
            }

            views.durationSlider.setOnChangeListener {
                ScrollToViewLambda(this@AvailabilityHourlyFilterFragment, views, 0)()
            }
        }
    }

    fun scrollToDate(date: Date, fromUser: Boolean) {
        binding?.let { views ->
            dateFromUser = fromUser
            views.daySelector.setSelectedDate(date)
        }
    }

    fun showPunctualSelector() {
        binding?.let { views ->
            recurrentMode = false
            UiUtils.showView(views.daySelector)
            UiUtils.hideView(views.weekDaySelector)
        }
    }

    fun showRecurrentSelector() {
        binding?.let { views ->
            recurrentMode = true
            UiUtils.hideView(views.daySelector)
            UiUtils.showView(views.weekDaySelector)
        }
    }

    fun setSelectedDate(date: Date) {
        binding?.let { views ->
            views.daySelector.loadDays(date, false, false)

            if (calendarDialog?.isVisible == true) {
                calendarDialog?.setSchedules(ArrayList())
            }
        }
    }

    fun resetCarousel() {
        binding?.let { views ->
            selectedDate = null
            views.daySelector.clearSelection()
            views.daySelector.refresh()
        }
    }

    /**
     * The branch is chosen by recurrentMode, not by recurrenceType, which only sets the recurrence
     * field. If startRangeValue is null, the entry is flagged noRangeSelected and gets the fixed
     * start 360 and extension 1079.
     */
    fun buildFilter(
        selectedDate: Calendar?,
        recurrenceType: RecurrenceType?,
        days: ArrayList<Int>?,
        duration: Int,
        startRangeValue: Int?,
        extensionRangeValue: Int?
    ): AvailabilityFilterInner {
        val filter = AvailabilityFilterInner().apply {
            recurrenceType?.let { recurrence = it }
            if (recurrentMode) {
                // One entry per selected day, so a duplicated day gives duplicate entries, and a
                // null or empty list leaves data empty.
                days?.forEach { dayOfWeek ->
                    val filterData = AvailabilityFilterInner.DataAvailability().apply {
                        // Day values with no matching Weekday fall back to Monday.
                        weekday = Weekday.values().associateBy { it.value }[dayOfWeek] ?: Weekday.Monday
                        this.duration = duration

                        startRangeValue?.let {
                            startRangeSearched.startMinutes = it
                            startRangeSearched.extension = extensionRangeValue ?: DEFAULT_VALUE
                        } ?: run {
                            noRangeSelected = true
                            startRangeSearched.startMinutes = 360
                            startRangeSearched.extension = 1079
                        }
                    }
                    data.add(filterData)
                }
            } else {
                AvailabilityFilterInner.DataAvailability().apply {
                    // With no selected date, the entry is dated now.
                    startDate = selectedDate?.time ?: Date()
                    this.duration = duration

                    startRangeValue?.let {
                        startRangeSearched.startMinutes = it
                        startRangeSearched.extension = extensionRangeValue ?: DEFAULT_VALUE
                    } ?: run {
                        noRangeSelected = true
                        startRangeSearched.startMinutes = 360
                        startRangeSearched.extension = 1079
                    }
                }.let { filterData ->
                    data.add(filterData)
                }
            }
        }

        return filter
    }

    fun confirmFilter(onFilterResultListener: (AvailabilityFilterInner?, Boolean) -> Unit) {
        binding?.let { views ->
            val context = context
            if (context != null) {
                var selectedDate: Calendar? = null
                val startSelected = views.startHourSelector.getStartMinutes()
                val extensionSelected = views.startHourSelector.getEndMinutes()
                val durationSelected = views.durationSlider.getMinutes()
                var recurrenceType = RecurrenceType.PUNCTUAL
                var selectedDays: Any? = null

                if (recurrentMode) {
                    recurrenceType = RecurrenceType.RECURRENT
                    selectedDays = views.weekDaySelector.getSelectedValue()
                } else {
                    // The time is cleared so the day starts at midnight and the start minutes can
                    // be added to it.
                    selectedDate = views.daySelector.getSelectedDateOrNull()?.also { with(AppUtils) { it.clearTime() } }
                }

                var initHourDiff: Int? = null
                if (startSelected != null) {
                    // Minutes after midnight at which the chosen window ends. For example, start
                    // 600 with extension 60 gives 660, which becomes 660*60000 ms added to the
                    // cleared date, 11:00 that day.
                    initHourDiff = startSelected + (extensionSelected ?: 0)
                }
                val availableHourLimit = Calendar.getInstance()
                val nowTime = Calendar.getInstance()
                // Adds 24 hours to now; starts before this limit trigger the short-notice
                // confirmation.
                availableHourLimit.add(Calendar.HOUR, 24)

                // Branch order matters. An untouched punctual form gives null with true. A missing
                // date gives null with false and a calendar prompt. A start already past shows an
                // alert and gives no callback. A start within 24 hours, or the same day with no
                // start time, asks the user before building.
                if (recurrenceType == RecurrenceType.PUNCTUAL && selectedDate == null &&
                    startSelected == null && durationSelected == 0
                ) {
                    onFilterResultListener(null, true)
                } else if (recurrenceType == RecurrenceType.PUNCTUAL && selectedDate == null) {
                    onFilterResultListener(null, false)
                    // Simulates a tap on the day selector's calendar button.
                    views.daySelector.binding.openCalendar.callOnClick()
                } else if (recurrenceType == RecurrenceType.PUNCTUAL && selectedDate != null &&
                    initHourDiff != null && selectedDate.timeInMillis + (initHourDiff * 60000) < nowTime.timeInMillis
                ) {
                    AlertDialogBuilder.create(context, R.string.filter_start_not_available_title, R.string.filter_start_not_available_text).apply {
                        setNegativeButton(R.string.understood) { }
                        a { }
                    }
                } else if (recurrenceType == RecurrenceType.PUNCTUAL &&
                    ((selectedDate != null && initHourDiff != null && selectedDate.timeInMillis + (initHourDiff * 60000) < availableHourLimit.timeInMillis) ||
                        (selectedDate != null && initHourDiff == null && AppUtils.isSameDayAsDate(nowTime, selectedDate.time)))
                ) {
                    // The filter is built only if the user presses the positive button. The
                    // negative button closes the dialog without calling the callback.
                    val onContinue = {
                        onFilterResultListener(buildFilter(selectedDate, recurrenceType, selectedDays as ArrayList<Int>?, durationSelected, startSelected, extensionSelected), true)
                    }

                    AppLogger.instance.logEvent(AnalyticsEvent.LISTING_FILTER_LESS_HIRING_LIMIT_CLICK)
                    AlertDialogBuilder(context).apply {
                        setTitle(R.string.filter_less_24_hours_title)
                        setMessage(R.string.filter_less_24_hours_text)

                        setNegativeButton(R.string.filter_less_24_hours_button_left) { }
                        setNegativeStyle(ButtonStyle.GREY_STROKE)

                        setPositiveButton(R.string.filter_less_24_hours_button_right) { onContinue() }
                        setPositiveStyle(ButtonStyle.NORMAL)

                        a { }
                    }
                } else if (recurrenceType == RecurrenceType.RECURRENT &&
                    (selectedDays as Collection<*>?).isNullOrEmpty() &&
                    durationSelected == 0 &&
                    startSelected == null
                ) {
                    onFilterResultListener(null, true)
                } else if (recurrenceType == RecurrenceType.RECURRENT &&
                    (selectedDays as Collection<*>?).isNullOrEmpty() &&
                    (durationSelected != 0 || startSelected != null)
                ) {
                    AlertDialogBuilder.create(context, R.string.must_select_one_day_week, R.string.able_filter_select_day_week).apply {
                        setNegativeButton(R.string.understood)
                        show(null)
                    }
                } else {
                    // Reached by any recurrent selection with days, and by any punctual date at
                    // least 24 hours ahead.
                    onFilterResultListener(buildFilter(selectedDate, recurrenceType, selectedDays as ArrayList<Int>?, durationSelected, startSelected, extensionSelected), true)
                }
            } else {
                onFilterResultListener(null, true)
            }
        } ?: onFilterResultListener(null, true)
    }

    override fun clearFilter() {
        binding?.let { views ->
            filter = null
            selectedDate = null
            recurrentMode = false

            // UI cleanup
            views.startHourSelector.setRangeData(true, AvailabilityFilterInner.StartRangeSearched())
            resetCarousel()
            // The same delayed slider reset as in onViewCreated when no filter is given. It is
            // called after resetCarousel, and ends in punctual mode to match recurrentMode being
            // false.
            views.durationSlider.postDelayed(Runnable {
                views.durationSlider.setValue(DEFAULT_VALUE)
            }, 200)
            views.weekDaySelector.setSelectedDays(ArrayList())
            views.frequencySelector.setRecurrence(false)
            showPunctualSelector()
        }
    }

}
