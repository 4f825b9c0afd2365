/*
 * Lets the user pick a start and end date for an event spanning several days and turns them into
 * event JSON. Dates are set by bindEvent, restored in onViewCreated from the keys getExtraState
 * writes, or chosen in the bottom-sheet calendar that showDatePickerDialog opens from either date
 * view. After each date change updateDateText swaps the placeholder for the date text and, through
 * updateButtonState, tells the host via listener whether its button is enabled. toJson turns the
 * title and dates into title, date, startMinutes and duration.
 */
package app.dialogs2

import support.CrashlyticsHelper
import app.analytics.AnalyticsUtils
import android.os.Bundle
import es.zalvivo.webel.components.calendar.WebelCalendar.Companion.setRange
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppLogger
import app.dimens.UiUtils
import app.hourpicker.CancelDialogClick
import app.dispatch.DispatchLambda
import app.lambdas.InputLayoutErrors
import app.ui.dialogs.BaseFragment
import app.util.AppUtils
import app.helpers.Helpers
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import app.data.DialogShareQrBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import es.zalvivo.webel.core.interfaces.fragments.CreateEventFragmentInterface
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.bindings.AddEventBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import strings.StringUtils
import tracking.AnalyticsTracker
import helpers.PreferencesHelper
import ui.calendar.ApplyDateRangeAction
import ui.calendar.CalendarHelpers
import ui.calendar.DateSelectionListener
import ui.calendar.DisableRangeSelectionAction
import ui.calendar.EnableRangeSelectionAction

/**
 * Host code works with this fragment through CreateEventFragmentInterface: hasChanges, toJson,
 * bindEvent and getExtraState.
 */
class SeveralDaysEventFragment : BaseFragment(), CreateEventFragmentInterface {
    // ViewBinding for the layout used by this fragment.
    var binding: AddEventBinding? = null

    /**
     * Either date may be null; updateDateText requires endDate to be set whenever startDate is,
     * since it dereferences endDate with !!.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    /**
     * Saved and restored under the hasChangesInstance key; bindEvent does not set it.
     */
    var hasChanges = false
    override fun hasChanges(): Boolean = hasChanges


    /**
     * Returns an empty object when the view is gone or the fragment is detached; a missing date
     * falls back to the current time.
     */
    override fun toJson(): JsonObject {
        if (binding == null) return JsonObject()
        val context = context ?: return JsonObject()
        val result = JsonObject()

        var title = (binding!!.wetTitle as WebelTextInputLayout).getText()
        // A blank title is replaced with the new_event string, so the JSON always carries a title.
        if (StringUtils.isBlank(title)) {
            title = StringManagerProvider.getInstance().getString(R.string.new_event)
        }
        result.addProperty("title", title)

        result.addProperty("date", AppUtils.formatIsoDate(startDate ?: Date()))

        result.addProperty("startMinutes", 0)

        // Example: start Mon 00:00 and end Wed 00:00 differ by 172800000 ms, which is 2880
        // minutes, giving duration 4320; abs makes the order of the dates irrelevant and the
        // integer division drops leftover seconds.
        val end = (endDate ?: Date()).time
        val start = (startDate ?: Date()).time
        // Minutes between both dates plus one whole day
        val duration =
            1440 + (abs(end - start) / 60000)

        if (duration < 1) {
            AnalyticsTracker.getInstance()
            val analytics = AnalyticsUtils.buildEventParams(context, null, Analytics2.getInstance())
            CrashlyticsHelper.recordFailure(
                "Edit Event Invalid Duration",
                CrashlyticsHelper.withUserKeys(
                    UserSingleton,
                    analytics,
                    "EditEventInvalidDuration",
                    "Edit Event Invalid Duration"
                )
            )
        }

        result.addProperty("duration", duration)

        // Logs the full JSON on each call, title included.
        AppLogger.log(
            AnalyticsTracker.getInstance(),
            "EventSeveralDaysFragment result: $result"
        )

        return result
    }

    /**
     * Does nothing until the view exists; otherwise copies the event's title and both dates and
     * refreshes the date text and button state.
     */
    override fun bindEvent(event: CalendarEventDetailed) {
        if (binding == null) return
        (binding!!.wetTitle as WebelTextInputLayout).text = event.title

        startDate = event.startDate
        endDate = event.endDate
        updateDateText()

        return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_several_days_event, container, false)
        binding = AddEventBinding.bind(root)
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept; every method here that touches
        // views checks binding for null first.
        binding = null
    }

    /**
     * Re-reports the button state each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        updateButtonState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys match those getExtraState writes; a value that comes back null leaves the field
        // unchanged.
        if (savedInstanceState != null) {

            val startDate = UiUtils.getSerializableSafe(
                savedInstanceState, "startDateInstance", Date::class.java
            )
            if (startDate != null) {
                this.startDate = startDate
            }

            val endDate = UiUtils.getSerializableSafe(
                savedInstanceState, "endDateInstance", Date::class.java
            )
            if (endDate != null) {
                this.endDate = endDate
            }

            val hasChanges = UiUtils.getSerializableSafe(
                savedInstanceState, "hasChangesInstance", Boolean::class.java
            )
            if (hasChanges != null) {
                this.hasChanges = hasChanges
            }
        }

        // Restoring runs before this check, so state is kept even when the view is missing.
        if (binding == null) return
        val context = context ?: return

        // Clears the dates on a fresh start, so the view starts with no range chosen; dates
        // restored from savedInstanceState are kept.
        if (savedInstanceState == null) {
            startDate = null
            endDate = null
        }
        updateDateText()

        (binding!!.wetTitle as WebelTextInputLayout).editText
            .onFocusChangeListener = HintFocusListener(1, context, binding!!)

        InputLayoutErrors.setHelperMessage(
            R.string.lack_availability,
            binding!!.wetTitle as WebelTextInputLayout
        )

        // The placeholder and the date text both open the same range dialog; updateDateText keeps
        // only one of them visible.
        UiUtils.setOnSafeClickListener(
            binding!!.clSelectDate as ConstraintLayout,
            ViewClickLambda(
                this,
                0
            )
        )

        UiUtils.setOnSafeClickListener(
            binding!!.txtDate as TextView,
            ViewClickLambda(this, 1)
        )

        // Tells the host that the views and listeners are ready, so it can call methods such as
        // bindEvent.
        listener?.onResult(null, "isFragmentInitialized")
    }

    /**
     * Writes the same keys onViewCreated reads back; a null date is stored as null.
     */
    override fun getExtraState(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("startDateInstance", startDate)
        bundle.putSerializable("endDateInstance", endDate)
        bundle.putSerializable("hasChangesInstance", hasChanges)
        return bundle
    }

    /**
     * Enabled only when both dates are set; the local copies let the null checks apply to the
     * mutable fields.
     */
    fun updateButtonState() {
        val startDate = startDate
        val endDate = endDate
        if (startDate != null && endDate != null) {
            listener?.onResult(true, "isButtonEnable")
        } else {
            listener?.onResult(false, "isButtonEnable")
        }
    }

    /**
     * Must run after any change to startDate or endDate. With a start date set, txtDate shows both
     * short dates joined by " - " and clSelectDate is made invisible; otherwise the placeholder
     * returns.
     */
    fun updateDateText() {
        if (binding == null) return
        val b = binding!!

        updateButtonState()
        if (startDate != null) {
            (b.txtDate as TextView).text = (AppUtils.formatShortDate(startDate!!) + " - " +
                    AppUtils.formatShortDate(endDate!!))

            UiUtils.showView(b.txtDate as TextView)
            UiUtils.makeInvisible(b.clSelectDate as ConstraintLayout)
        } else {
            UiUtils.hideView(b.txtDate as TextView)
            UiUtils.showView(b.clSelectDate as ConstraintLayout)
        }
    }

    companion object {
        const val NO_INDEX = 0

        /**
         * Builds a bottom-sheet range calendar seeded with the fragment's current dates;
         * confirming passes the chosen range to DispatchLambda(fragment, 23) through
         * ApplyDateRangeAction.
         */
        fun showDatePickerDialog(fragment: SeveralDaysEventFragment) {
            val context = fragment.context ?: return
            val startDateRef = fragment.startDate
            val endDateRef = fragment.endDate

            val onApply = DispatchLambda(fragment, 23)
            val dialog = BaseModalDialog(context)
            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_calendar_several_days_event, null, false)
            val binding = DialogShareQrBinding.bind(dialogView)
            // The Ref holders are shared by the listeners below, so a change one of them makes to
            // the selection mode or to a Calendar is seen by the others; selection starts on the
            // start date.
            val isSelectingStartDate = Ref.BooleanRef().apply { element = true }

            val minCal = Ref.ObjectRef<Calendar?>()
            val maxCal = Ref.ObjectRef<Calendar?>()

            val startCal = Ref.ObjectRef<Calendar?>()
            val endCal = Ref.ObjectRef<Calendar?>()

            binding.wbtnConfirm.setEnable(false)

            CalendarHelpers.updateDateColors(context, binding, isSelectingStartDate)

            // An existing range seeds both the selected dates and the min and max passed to
            // setRange; with no range set, minCal and maxCal stay null.
            if (startDateRef != null) {
                minCal.element = Calendar.getInstance(Locale.ENGLISH).apply {
                    setTime(startDateRef)
                }

                CalendarHelpers.setDate(
                    startCal, minCal.element!!
                )
            }

            if (endDateRef != null) {
                maxCal.element = Calendar.getInstance(Locale.ENGLISH).apply {
                    setTime(endDateRef)
                }

                val maxCalendar = maxCal.element!!
                if (endCal.element == null) {
                    endCal.element = Calendar.getInstance(Locale.ENGLISH)
                }
                // endCal gets its own Calendar with a copied time, so changing endCal later does
                // not move maxCal.
                endCal.element?.time = maxCalendar.time
            }

            CalendarHelpers.updateDateLabels(
                startCal, endCal, binding
            )

            binding.calendar.setRange(
                minCal.element, maxCal.element
            )


            binding.calendar.setOnDateChangeListener(
                DateSelectionListener(
                    isSelectingStartDate,
                    endCal,
                    maxCal,
                    startCal,
                    binding,
                    minCal,
                    context
                )
            )

            UiUtils.setOnSafeClickListener(
                binding.txtStartDate,
                EnableRangeSelectionAction(
                    context, binding, isSelectingStartDate
                )
            )

            UiUtils.setOnSafeClickListener(
                binding.txtEndDate,
                DisableRangeSelectionAction(
                    startCal, isSelectingStartDate, context, binding
                )
            )

            binding.wbtnConfirm.setSafeOnClickListener(
                ApplyDateRangeAction(
                    onApply, startCal, endCal, dialog
                )
            )

            UiUtils.setOnSafeClickListener(binding.wcbClose, CancelDialogClick(dialog, 8))
            dialog.setContentView(binding.root)
            // design_bottom_sheet is the container BottomSheetDialog creates after setContentView;
            // the !! throws if it is absent.
            val bottomSheet = dialog.findViewById<FrameLayout?>(
                R.id.design_bottom_sheet
            )
            Helpers.setBottomSheetState(bottomSheet!!, "from(...)", 3, dialog)
        }
    }
}
