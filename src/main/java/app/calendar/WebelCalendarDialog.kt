/*
 * Shows a month calendar in a bottom sheet and marks days from the schedules it holds. showForDate
 * stores the start day, the schedules and the preselected flag before the dialog is shown.
 * onCreateView binds the views, and onViewCreated wires the close button and calendar listeners to
 * CalendarLambda and DispatchLambda and then draws. Month changes go through CalendarLambda, which
 * either redraws from schedules already held or starts loading and asks the listener; setSchedules
 * later replaces the list, redraws and stops loading. selectedDay and schedules are shared state
 * that CalendarLambda reads and writes, while binding exists only between onCreateView and
 * onDestroyView.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import app.ui.dialogs.BaseBottomSheetDialog
import app.bindings.CalendarBinding
import com.airbnb.lottie.LottieAnimationView
import app.model.AppPreferences
import app.model.AvailabilityType
import app.ui.dispatch.DispatchLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.dimens.UiUtils
import app.util.AppUtils
import app.util.StringManagerProvider as TextProvider
import views.ViewFinder

class WebelCalendarDialog : BaseBottomSheetDialog() {

    /**
     * Null outside the view's lifetime; updateCalendar, setLoading and onViewCreated return early
     * when it is null, so calls made before creation or after destruction change nothing.
     */
    @JvmField var binding: CalendarBinding? = null
    /**
     * When true, updateCalendar passes schedules to the calendar unchanged; when false, it builds
     * a per-day list for the selected month instead.
     */
    @JvmField var preselected: Boolean = false
    /**
     * It is mutated in place and never replaced, so CalendarLambda's writes are seen here.
     */
    @JvmField val selectedDay: Calendar = Calendar.getInstance()
    /**
     * It is cleared and refilled in place, and CalendarLambda searches it to decide whether a
     * month needs loading.
     */
    @JvmField val schedules: ArrayList<Schedule> = ArrayList()

    fun updateCalendar(animateMonth: Boolean): Unit {
        val binding = this.binding ?: return
        (binding.calendar as WebelCalendar).setSelectedDay(this.selectedDay.clone() as Calendar)

        val calendarView = binding.calendar as WebelCalendar
        var days: ArrayList<Schedule> = this.schedules
        if (!this.preselected) {
            // One full-day entry per day of the selected month: days without a schedule get a
            // default entry, days whose schedule is available through a budget keep that type,
            // other scheduled days are left out.
            val month = this.selectedDay.clone() as Calendar
            val monthDays = ArrayList<Schedule>()
            // With no schedules at all the list stays empty, so an empty list reaches
            // setDisabledDays.
            if (!this.schedules.isEmpty()) {
                // The working calendar starts at selectedDay's instant, time of day included, and
                // the loop changes only DAY_OF_MONTH.
                val day = Calendar.getInstance(Locale.ENGLISH)
                day.time = month.time
                day.firstDayOfWeek = Calendar.MONDAY
                // 28 to 31, depending on the month and year.
                val actualMaximum = day.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (dayOfMonth in 1..actualMaximum) {
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val schedule = this.schedules.firstOrNull {
                        AppUtils.isSameDayAsDate(day, it.date ?: Date())
                    }
                    // Example: in a 30-day month with a schedule of another type on the 5th and
                    // one of type AVAILABLE_THROUGH_BUDGET on the 12th, the list holds 28 default
                    // entries, one budget entry for the 12th and nothing for the 5th.
                    if (schedule != null) {
                        if (schedule.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                            // Only the type is taken from the schedule; its times become 0 to
                            // 1440, the same as the default entries.
                            monthDays.add(Schedule(0, 1440, AppUtils.dayOfWeekMondayFirst(day), day.time, schedule.type))
                        }
                    } else {
                        monthDays.add(Schedule(0, 1440, AppUtils.dayOfWeekMondayFirst(day), day.time))
                    }
                }
            }
            days = monthDays
        }

        calendarView.setDisabledDays(days, animateMonth)
    }

    @JvmName(name = "setLoading")
    fun setLoading(loading: Boolean): Unit {
        val binding = this.binding ?: return
        // Loading hides the calendar, shows the animation and blocks cancelling, and the false
        // branch reverses all three.
        if(loading) {
            val calendar = binding.calendar as WebelCalendar
            UiUtils.makeInvisible(calendar)
            val lavLoading = binding.lavLoading as LottieAnimationView
            UiUtils.showView(lavLoading)
            // CalendarLambda kind 0 checks this flag, so the close button cannot dismiss the
            // dialog while a month is still being requested.
            isCancelable = false
            return
        }
        val lavLoading = binding.lavLoading as LottieAnimationView
        UiUtils.hideView(lavLoading)
        val calendar = binding.calendar as WebelCalendar
        UiUtils.showView(calendar)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_calendar_date_selector, container, false)
        // missingId is advanced before each lookup, so when the chain stops it names the first
        // view that was not found.
        var missingId = R.id.calendar
        val calendar: WebelCalendar? = ViewFinder.findChild(view, R.id.calendar)
        if (calendar != null) {
            // Once the calendar is found, the root is cast to ConstraintLayout, so a root of
            // another type throws ClassCastException rather than the missing-view error.
            val layout = view as ConstraintLayout
            missingId = R.id.guideline340
            val guideline340: Guideline? = ViewFinder.findChild(view, R.id.guideline340)
            if (guideline340 != null) {
                missingId = R.id.guideline345
                val guideline345: Guideline? = ViewFinder.findChild(view, R.id.guideline345)
                if (guideline345 != null) {
                    missingId = R.id.ivClose
                    val ivClose: WebelCloseButton? = ViewFinder.findChild(view, R.id.ivClose)
                    if (ivClose != null) {
                        missingId = R.id.lavLoading
                        val lavLoading: LottieAnimationView? = ViewFinder.findChild(view, R.id.lavLoading)
                        if (lavLoading != null) {
                            missingId = R.id.textView107
                            val textView107: TextView? = ViewFinder.findChild(view, R.id.textView107)
                            if (textView107 != null) {
                                missingId = R.id.txtSubtitle
                                val txtSubtitle: TextView? = ViewFinder.findChild(view, R.id.txtSubtitle)
                                if (txtSubtitle != null) {
                                    missingId = R.id.view11
                                    val view11: View? = ViewFinder.findChild(view, R.id.view11)
                                    if (view11 != null) {
                                        this.binding = CalendarBinding(layout, calendar, layout, guideline340,
                                            guideline345, ivClose, lavLoading, textView107, txtSubtitle, view11, 12)
                                        // Kind 0 of BottomSheetShowListener expands the sheet when
                                        // it is shown; if the dialog is null, no listener is set.
                                        this.dialog?.setOnShowListener(BottomSheetShowListener(0))
                                        val root: View? = this.binding?.root
                                        return root ?: View(this.requireContext())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Example: if lavLoading is absent, the message names the R.id.lavLoading resource and no
        // binding is kept.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView(): Unit {
        super.onDestroyView()
        // After this, updateCalendar and setLoading return without touching any views.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return
        // Without a context nothing is wired and the calendar is not drawn.
        val context = this.context ?: return

        val lavLoading = binding.lavLoading as LottieAnimationView
        val requiredContext = this.requireContext()
        // Both the animation and the title depend on whether the saved preferences mark the user
        // as a client.
        lavLoading.setAnimation(if (AppPreferences.isClientUser(requiredContext)) {
            R.raw.normal_loading_client
        } else {
            R.raw.normal_loading_professional
        })
        (binding.lavLoading as LottieAnimationView).repeatCount = -1
        (binding.lavLoading as LottieAnimationView).playAnimation()
        val textView107 = binding.textView107 as TextView
        textView107.setText(TextProvider.getInstance().getString(if (AppPreferences.isClientUser(context)) {
            R.string.when_want_receive_service
        } else {
            R.string.when_want_provide_service
        }))

        val ivClose = binding.ivClose as WebelCloseButton
        // The close button goes through CalendarLambda kind 0, which dismisses the dialog only
        // while it is not loading.
        UiUtils.setOnSafeClickListener(ivClose, CalendarLambda(this, 0))
        (binding.calendar as WebelCalendar).setOnDateChangeListener(DispatchLambda(20, this, binding)::invoke)
        (binding.calendar as WebelCalendar).setOnDisableItemClickListener(CalendarLambda(this, 1))
        (binding.calendar as WebelCalendar).setOnMonthChangeListener(CalendarLambda(this, 2))
        // The first draw is animated; redraws from setSchedules and from cached month changes are
        // not.
        this.updateCalendar(true)
    }

    @JvmName(name = "setSchedules")
    fun setSchedules(schedules: ArrayList<Schedule>): Unit {
        // The list is replaced in place, so the previous schedules are dropped even when the new
        // list is empty.
        this.schedules.clear()
        this.schedules.addAll(schedules)
        this.updateCalendar(false)
        // This ends the loading started by a month change and re-enables cancelling; it runs after
        // the redraw, so the calendar reappears already updated.
        this.setLoading(false)
    }

    @JvmName(name = "showForDate")
    fun showForDate(fragmentManager: FragmentManager, initialSelection: Date, schedules: ArrayList<Schedule>, isSelectable: Boolean): Unit {
        // All state is set before show(), so the first updateCalendar in onViewCreated sees it.
        this.selectedDay.time = initialSelection
        this.schedules.clear()
        this.schedules.addAll(schedules)
        this.preselected = isSelectable
        this.show(fragmentManager, "calendarDateSelectorFragmentDialog")
    }


    companion object {
        @JvmField
        val REQUEST_CODE = 0
    }
}
