/*
 * Fragment that inflates the date and hour picker, wires the day carousel and hour selector to
 * listener objects, and shows schedules for the booking held in bookingData. applyBookingData
 * copies a booking in and clears the cached schedules. Because of that, the next onViewCreated
 * calls resetAndReload, which resets the carousel and launches AvailabilityLoader for
 * selectedMonth. When schedules are already cached, onViewCreated redisplays them through
 * updateDaySchedules instead, which fills the carousel and preselects the booked hours when a
 * loaded schedule covers them. The companion object shows the dialog for a disabled or budget-only
 * day.
 */
package app.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.calendar.WebelCalendarDialog
import app.changelog.FillMode
import app.dispatch.ActivityPreferencesBinding
import app.model.ButtonStyle
import app.model.RequestSource
import app.dispatch.ActionRunnable
import tracking.AnalyticsTracker
import app.ui.dispatch.LambdaDispatcher
import app.ui.helpers.AlertDialogFactory
import app.ui.dialogs.BaseFragment
import app.ui.dispatch.SwitchLambda
import app.util.AppUtils
import app.util.StringManagerProvider as ServiceLocator
import views.ViewLookup
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OnceServiceScheduleFragment : BaseFragment() {
    /**
     * Set only in onCreateView and cleared in onDestroyView; the methods below return early while
     * it is null.
     */
    var binding: ActivityPreferencesBinding? = null
    var scheduleSheet: WebelCalendarDialog? = null
    val bookingData = BookingData()
    /**
     * Schedules cached across month loads; an empty list makes onViewCreated reload from scratch.
     */
    val schedules = ArrayList<Schedule>()
    /**
     * Start and end minutes of the booking's punctual schedule; applyBookingData sets both or
     * clears both.
     */
    var startMinutes: Int? = null
    var endMinutes: Int? = null
    var leadTime: Int? = null
    /**
     * Month to load and show; applyBookingData moves it to the booking's start date or replaces it
     * with the current time.
     */
    var selectedMonth = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_once_service_schedule_selector, container, false)

        // missingId always names the lookup about to be tried, so the exception reports the first
        // view not found, e.g. webelDayCarousel when only the carousel is absent.
        var missingId = R.id.hourSelector
        val hourSelector = ViewLookup.findChildViewById(view, R.id.hourSelector) as WebelHourSelector?
        if (hourSelector != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.webelDayCarousel
            val dayCarousel = ViewLookup.findChildViewById(view, R.id.webelDayCarousel) as WebelDayCarousel?
            if (dayCarousel != null) {
                binding = ActivityPreferencesBinding(
                    layout, hourSelector, layout, dayCarousel, 15
                )

                return binding?.root ?: View(requireContext())
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            leadTime?.let { showMessage(true, FillMode.NORMAL_FILL, it) }
                ?: showMessage(true, FillMode.NORMAL_FILL)
            val carousel = binding.dayCarousel as WebelDayCarousel
            val hourSelector = binding.hourSelector as WebelHourSelector

            carousel.setBookingLeadBudgetType(RequestSource.SERVICE)

            // One listener class serves the next-month, open-calendar and disabled-day events,
            // which are told apart by the codes 0, 1 and 2.
            carousel.setOnNextMonthListener(ScheduleFragmentListener(this, 0))

            carousel.setOnSchedulesDaySelectedListener(
                ScheduleSelectionCallback(
                    binding, this@OnceServiceScheduleFragment
                )
            )

            carousel.setOnOpenCalendarListener(ScheduleFragmentListener(this, 1))

            carousel.setOnDisabledDayBudgetListener(ScheduleFragmentListener(this, 2))

            hourSelector.setOnDisabledItemClickListener(
                ScheduleSelectionCallback(this@OnceServiceScheduleFragment, binding, 1)
            )

            hourSelector.setOnHourChangeListener(LambdaDispatcher(16, this@OnceServiceScheduleFragment, binding)::invoke)
            hourSelector.setOnHourWarnSelectListener(
                ScheduleSelectionCallback(
                    this@OnceServiceScheduleFragment, binding, 2
                )
            )
            // An empty cache triggers a full reset and load; otherwise the cached schedules are
            // reapplied without launching AvailabilityLoader.
            if (schedules.isEmpty()) {
                resetAndReload()
            } else {
                hourSelector.setType(
                    bookingData.category.type, bookingData.serviceData.getTotalDuration()
                )

                val visibleMonth = selectedMonth.time
                // Both values come from selectedMonth, so the booking's start date is kept as the
                // selection only when it falls in the same month as the start of that day.
                val today = selectedMonth.time
                val selectedDate = bookingData.serviceData.startDate?.let { bookingDate ->
                    if (AppUtils.isSameMonthDates(AppUtils.startOfDay(today), bookingDate)) {
                        bookingDate
                    } else {
                        null
                    }
                }

                updateDaySchedules(schedules, visibleMonth, selectedDate, false)
            }
        }
    }

    /**
     * Returns without loading when there is no binding or no context. Otherwise, the carousel's
     * days, schedules and index are cleared and its month and today are set to now before the load
     * starts.
     */
    fun resetAndReload() {
        val binding = binding ?: return
        val carousel = binding.dayCarousel as WebelDayCarousel
        carousel.visibleMonth = null
        carousel.resetDays()

        val today = Calendar.getInstance().time
        carousel.monthCalendar.time = today

        carousel.visibleMonth = null
        carousel.daySchedules.clear()
        carousel.currentDayIndex = 0

        val today2 = Calendar.getInstance().time
        carousel.today.time = today2

        val hourSelector = binding.hourSelector as WebelHourSelector
        hourSelector.setType(bookingData.category.type, bookingData.serviceData.getTotalDuration())

        // month is the same Calendar object as selectedMonth, not a copy, so the loader sees later
        // in-place changes such as the one in applyBookingData, but not a later reassignment.
        val month = selectedMonth
        context?.let { ctx ->
            launchTask(AvailabilityLoader(ctx, this, month))
        }
    }

    fun applyBookingData(source: BookingData) {
        // Clearing schedules here forces the next onViewCreated to reload instead of showing
        // another booking's days.
        bookingData.hydrateFromBookingData(source)

        schedules.clear()
        bookingData.serviceData.startDate?.let { date ->
            selectedMonth.time = date
        } ?: run {
            selectedMonth = Calendar.getInstance(Locale.ENGLISH)
        }

        val schedule = bookingData.serviceData.punctualSchedule
        if (schedule != null) {
            startMinutes = schedule.startMinutes
            endMinutes = schedule.endMinutes
        } else {
            endMinutes = null
            startMinutes = null
        }

        scheduleSheet = WebelCalendarDialog()
    }

    fun updateDaySchedules(
        schedules: ArrayList<Schedule>,
        targetDate: Date,
        selectedDate: Date?,
        checkDisabled: Boolean
    ) {
        val binding = binding ?: return

        val carousel = binding.dayCarousel as WebelDayCarousel
        val hourSelector = binding.hourSelector as WebelHourSelector

        carousel.applySchedules(schedules, targetDate, selectedDate, checkDisabled)

        // Takes the first booked entry whose date falls in the same month as targetDate; entries
        // with no date are skipped.
        val selectedSchedule = bookingData.serviceData.scheduled
            .firstOrNull {
                val scheduleDate = it.date
                scheduleDate != null && AppUtils.isSameMonthDates(scheduleDate, targetDate)
            }

        if (selectedSchedule != null) {

            // Only preselect the booked hours when a schedule of that day fully contains them
            if (
                schedules.any { schedule ->
                    val scheduleDate = schedule.date
                    val bookedDate = selectedSchedule.date
                    // Example: a loaded schedule of 540 to 1080 on the booked day accepts a
                    // booking of 600 to 660. It does not accept one of 1020 to 1140, whose end
                    // passes 1080.
                    scheduleDate != null && bookedDate != null &&
                            AppUtils.isSameDayDates(scheduleDate, bookedDate) &&
                            schedule.startMinutes <= selectedSchedule.startMinutes &&
                            selectedSchedule.startMinutes <= schedule.endMinutes &&
                            schedule.startMinutes <= selectedSchedule.endMinutes &&
                            selectedSchedule.endMinutes <= schedule.endMinutes
                }
            ) {

                hourSelector.setSelectedHour(selectedSchedule.startMinutes, selectedSchedule.endMinutes)
            }
        }

        // Posted 100 ms later whether or not hours were preselected.
        hourSelector.postDelayed(ActionRunnable(this, 2), 100L)
    }

    companion object {
        @JvmStatic
        fun showDisabledDayDialog(
            scheduleSelectDateFragment: OnceServiceScheduleFragment,
            isBudgetOnly: Boolean,
            afterDate: Date,
            nextFutureDate: Date
        ) {
            val activity = scheduleSelectDateFragment.context ?: return

            // The dialog is shown only for a future afterDate or a budget-only day; a past
            // afterDate on a normal day shows nothing.
            if (afterDate.time > System.currentTimeMillis() || isBudgetOnly) {
                if (isBudgetOnly) {
                    // Budget analytics
                    AnalyticsTracker.getInstance()
                        .track(AnalyticsEvent.HIRING_HOUR_SELECTOR_BUDGET_ONLY_CLICK)
                }

                AlertDialogFactory.create(activity, R.string.request_budget_disable_day_hour_title).apply {
                    val formatter = ServiceLocator.templateFormatter()
                    // The budget-only case gets the warning text and any other case gets the
                    // disabled-day text; both are filled with the professional's name as the
                    // fourth template variable.
                    val messageId = if (isBudgetOnly)
                        R.string.request_budget_warning_day_hour_text
                    else
                        R.string.request_budget_disable_day_hour_text
                    val variables = StringManagerVariables(
                        null, null, null, AppHelpers.professionalName(scheduleSelectDateFragment.bookingData)
                    )

                    setMessage(
                        formatter.formatTemplate(
                            formatter.getText(messageId),
                            variables
                        )
                    )
                    setNegativeButton(R.string.continue_choosing)
                    setNegativeStyle(ButtonStyle.GREY_STROKE)
                    setPositiveButton(
                        R.string.ask_for_budget,
                        SwitchLambda(scheduleSelectDateFragment, nextFutureDate, afterDate, 14)
                    )

                    setPositiveStyle(ButtonStyle.NORMAL)
                    setCancelable(true)

                }.a(null)
            }
        }
    }
}
