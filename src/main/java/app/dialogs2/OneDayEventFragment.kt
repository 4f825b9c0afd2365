/*
 * Captures a one-day event's title, date and time range, turns the form into a JSON payload in
 * toJson, or fills it from an existing event in bindEvent. The fragment keeps selectedDate,
 * schedule and hasChanges as shared state. SelectionCallback instances, wired to the date and
 * hours views in normalViewCreation, open the calendar bottom sheet or the time-range dialog. They
 * write the results back into that state and then call updateDateText or updateHoursText. Those
 * methods refresh the labels and call updateButtonState, which tells listener whether the form can
 * be submitted. Saved state is restored before normalViewCreation fills in defaults.
 */
package app.dialogs2

import app.analytics.logTag
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.analytics.AppLogger
import app.bindings.MessagingBinding
import app.errors.ClickListener
import app.dimens.getSerializableSafe
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setOnSafeClickListener
import app.dimens.showTimeRangeDialog
import app.dimens.showView
import es.zalvivo.webel.core.interfaces.fragments.CreateEventFragmentInterface
import app.lambdas.InputLayoutErrors
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.municipality.CancelCallbackListener
import app.bindings.AddEventBinding
import helpers.PreferencesHelper
import tracking.AnalyticsTracker
import app.ui.dialogs.BaseFragment
import app.util.BottomSheetUtils
import app.util.StringManagerProvider
import app.util.AppUtils.dateAfterMinutes
import app.util.AppUtils.formatIsoDate
import app.util.AppUtils.formatShortDate
import app.util.AppUtils.roundMinutesToQuarter
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Fragment used to capture a one-day availability event (title, date and time range).
 */
class OneDayEventFragment(val initialDate: Date?) : BaseFragment(),
    CreateEventFragmentInterface {
    /**
     * Null before onCreateView and after onDestroyView; every method reads it into a local copy
     * and returns early when it is null.
     */
    var binding: MessagingBinding? = null
    var selectedDate: Date? = null
    /**
     * Start and end are minutes from midnight; while it is null the button stays disabled unless
     * the all-day switch is on.
     */
    var schedule: Schedule? = null
    /**
     * Set to true by the all-day listener and by accepted date or hours results, and saved in
     * getExtraState.
     */
    var hasChanges = false

    /**
     * The no-argument form leaves initialDate null, so selectedDate stays unset unless it is
     * restored.
     */
    constructor() : this(null)

    override fun hasChanges() = hasChanges

    /**
     * Collects current UI state and builds a JsonObject representing the event.
     */
    override fun toJson(): JsonObject {
        // With no view there is nothing to read, so an empty object is returned.
        val binding = binding ?: return JsonObject()

        val payload = JsonObject()

        // An empty or whitespace-only title falls back to the localized new-event text.
        val title = binding.wetTitleOneDay.text.run {
            if (isBlank()) StringManagerProvider.getFormatter()
                .getText(R.string.new_event) else this
        }
        payload.addProperty("title", title)

        // If no date was picked, the current date is sent.
        val date = selectedDate ?: Date()
        payload.addProperty("date", formatIsoDate(date))

        // All day always sends start 0 and duration 1440, ignoring any schedule.
        if (binding.swAllDayBlocked.isChecked) {
            payload.addProperty("startMinutes", 0)
            payload.addProperty("duration", 24 * 60)
        } else {
            // Example: schedule 600 to 660 sends startMinutes 600 and duration 60; with the switch
            // off and no schedule, both keys are omitted.
            schedule?.let { sched ->
                payload.addProperty("startMinutes", sched.startMinutes)
                payload.addProperty("duration", sched.endMinutes - sched.startMinutes)
            }
        }

        AppLogger.warning(AnalyticsTracker.logTag(), "EventOneDayFragment result: $payload")
        return payload
    }

    /**
     * Binds an existing event into the UI.
     */
    override fun bindEvent(event: CalendarEventDetailed) {
        // Nothing is stored if the view does not exist yet.
        val binding = binding ?: return

        binding.wetTitleOneDay.setText(event.title)

        selectedDate = event.startDate
        updateDateText()

        // Only the exact 0 to 1440 range counts as all day, and that branch leaves schedule
        // unchanged; turning the switch on triggers AllDayCheckedListener, which sets hasChanges
        // and hides the hours block.
        if (event.startMinutes == 0 && event.endMinutes == 24 * 60) {
            binding.swAllDayBlocked.isChecked = true
        } else {
            schedule = Schedule(event.startMinutes, event.endMinutes)
            updateHoursText()
        }
    }

    /** Inflates the view. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MessagingBinding.bind(inflater.inflate(R.layout.fragment_one_day_event, container, false))
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it makes later calls such as updateButtonState return early instead of touching
        // views of a destroyed layout.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-reports the button state each time the fragment resumes.
        updateButtonState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // normalViewCreation runs after this and fills selectedDate and schedule only when unset.
        savedInstanceState?.let { extras ->
            extras.getSerializableSafe("dateInstance", Date::class.java)?.let { selectedDate = it }
            // Each value is assigned only when present, so a missing key keeps the field's current
            // value.
            extras.getSerializableSafe("schedulesInstance", Schedule::class.java)?.let { schedule = it }
            extras.getSerializableSafe("hasChangesInstance", Boolean::class.java)?.let { hasChanges = it }
        }

        normalViewCreation()
    }

    /**
     * Saves the selected date, hours and change flag.
     * */
    override fun getExtraState(): Bundle {
        // These keys must match the ones read in onViewCreated; a null date or schedule is saved
        // as null and then skipped on restore.
        return Bundle().apply {
            putSerializable("dateInstance", selectedDate)
            putSerializable("schedulesInstance", schedule)
            putSerializable("hasChangesInstance", hasChanges)
        }
    }

    private fun normalViewCreation() {
        val binding = binding ?: return
        val context = context ?: return

        // initialDate is used only when no date was restored.
        selectedDate = selectedDate ?: initialDate
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        val minutes = roundMinutesToQuarter(calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                calendar.get(Calendar.MINUTE))
        // Gives a one-hour default only if start is at most 1365 (22:45), so the end stays within
        // the day; example: rounded 600 gives 600 to 660, while 1380 leaves schedule null.
        schedule = schedule ?: if (minutes <= 22 * 60 + 45) Schedule(minutes, minutes + 60) else null

        updateDateText()
        updateHoursText()

        binding.wetTitleOneDay.run {
            // Kind 0 selects the MessagingBinding branch of HintFocusListener.
            editText.onFocusChangeListener = HintFocusListener(0, context, binding)
            InputLayoutErrors.setTextRes(R.string.lack_availability, this)
        }

        binding.swAllDayBlocked.setOnCheckedChangeListener(AllDayCheckedListener(this, binding))

        // Branches 0 and 1 both open the calendar, and 2 and 3 the hours dialog, so the empty box
        // and the filled label act the same; only one of them is shown at a time.
        binding.clSelectDate.setOnSafeClickListener(SelectionCallback(this, 0))
        binding.txtDate.setOnSafeClickListener(SelectionCallback(this, 1))
        binding.clSelectHours.setOnSafeClickListener(SelectionCallback(this, 2))
        binding.txtHours.setOnSafeClickListener(SelectionCallback(this, 3))

        // Signals the host under "isFragmentInitialized", with a null value, once the listeners
        // are attached.
        listener?.onResult(null, "isFragmentInitialized")
    }

    fun updateButtonState() {
        val binding = binding ?: return
        // Example: date set, schedule null and switch off reports false.
        listener?.onResult(
            selectedDate != null && (schedule != null || binding.swAllDayBlocked.isChecked),
            "isButtonEnable"
        )
    }

    fun updateDateText() {
        val binding = binding ?: return

        // The button state depends only on the fields, not on the label text, so calling it before
        // the labels are refreshed is enough.
        updateButtonState()

        // A date shows the formatted label and makes the box invisible; no date hides the label
        // and shows the box.
        selectedDate?.let { date ->
            binding.txtDate.text = formatShortDate(date)
            binding.txtDate.showView()
            binding.clSelectDate.makeInvisible()
        } ?: run {
            binding.txtDate.hideView()
            binding.clSelectDate.showView()
        }
    }

    fun updateHoursText() {
        val binding = binding ?: return

        updateButtonState()

        // The from_to text gets both ends converted by dateAfterMinutes.
        schedule?.let { sched ->
            PreferencesHelper.setTextWithVariables(StringManagerProvider.getFormatter(),
                R.string.from_to,
                StringManager.StringManagerVariables(
                    fromTime = dateAfterMinutes(sched.startMinutes),
                    toTime = dateAfterMinutes(sched.endMinutes)
                ),
                binding.txtHours
            )
            binding.txtHours.showView()
            binding.clSelectHours.makeInvisible()
        } ?: run {
            binding.txtHours.hideView()
            binding.clSelectHours.showView()
        }
    }

    fun showCalendarDialog() {
        val context = context ?: return
        // Captured so the calendar can preselect the current choice; the picked day returns
        // through branch 4.
        val initialDate = selectedDate
        val callback = SelectionCallback(this, 4)
        val dialog = BaseModalDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_one_day_event, null, false)
        // Binds the dialog layout by hand; the id of the first missing view is reported
        var missingId = R.id.calendar
        val calendarView = ViewBindings.findChildViewById<WebelCalendar>(view, R.id.calendar)
        if (calendarView != null) {
            val root = view as ConstraintLayout
            missingId = R.id.guideline67
            val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline67)
            if (guideline != null) {
                missingId = R.id.guideline68
                val secondGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline68)
                if (secondGuideline != null) {
                    missingId = R.id.txtText
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.txtText)
                    if (textView != null) {
                        missingId = R.id.txtTitle
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
                        if (titleView != null) {
                            missingId = R.id.view25
                            val divider = ViewBindings.findChildViewById<View>(view, R.id.view25)
                            if (divider != null) {
                                missingId = R.id.wcbClose
                                val closeButton = ViewBindings.findChildViewById<WebelCloseButton>(view, R.id.wcbClose)
                                if (closeButton != null) {
                                    val dialogBinding = AddEventBinding(
                                        root, calendarView, root, guideline, secondGuideline, textView,
                                        titleView, divider, closeButton, 14
                                    )
                                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                                    if (initialDate != null) {
                                        // Without a date, the calendar keeps its own default day.
                                        calendar.time = initialDate
                                        (dialogBinding.calendar as WebelCalendar).setSelectedDay(calendar)
                                    }
                                    (dialogBinding.calendar as WebelCalendar).setOnDateChangeListener(ClickListener(callback, dialog, 2))
                                    (dialogBinding.wcbClose as WebelCloseButton).setOnSafeClickListener(ClickListener(callback, dialog, 3))
                                    // Cancelling routes through the same callback via
                                    // CancelCallbackListener.
                                    dialog.setOnCancelListener(CancelCallbackListener(callback))
                                    dialog.setContentView(dialogBinding.root)
                                    // The bottom-sheet container is looked up only after
                                    // setContentView; expandAndShow receives it cast to
                                    // FrameLayout.
                                    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                                    BottomSheetUtils.expandAndShow(bottomSheet!! as FrameLayout, "from(...)", 3, dialog)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; reports the resource name of the first missing
        // view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun showHoursDialog() {
        val context = context ?: return
        // Falls back to a default Schedule when none is set; the dialog's result comes back
        // through branch 5 as a Pair.
        context.showTimeRangeDialog(
            timeRange = schedule ?: Schedule(),
            title = R.string.hours_of_event,
            message = R.string.what_hours_not_available,
            confirmButtonText = R.string.save_hours,
            callback = SelectionCallback(this, 5)
        )
    }

    companion object {
        const val STATE_NONE = 0
    }
}
