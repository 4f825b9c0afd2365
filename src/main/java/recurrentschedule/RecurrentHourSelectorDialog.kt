/*
 * Shows a bottom sheet where the user picks start and end hours for the given schedules.
 * onCreateView inflates the layout, looks up each required view in a fixed order and wraps them in
 * a CalendarBinding, throwing if any is absent. onViewCreated then wires the close, save,
 * hour-change and disabled-item listeners, sets title and subtitle according to the request
 * source, feeds the schedules to the hour selector, preselects a range when both hours are given,
 * and starts with the save button disabled. The binding lives only between onCreateView and
 * onDestroyView, and onViewCreated does nothing while it is null.
 */
package recurrentschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import clicks.SaveSlotClickAction
import com.cyvazo.StringBuilders
import app.ui.dialogs.BaseBottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import app.dimens.UiUtils
import helpers.PreferencesHelper
import app.bindings.CalendarBinding
import app.ui.dispatch.LambdaDispatcher as HourChangeCallback
import app.model.PricingMode
import app.model.RequestSource
import app.util.AppUtils
import app.util.StringManagerProvider
import views.ViewFinder

/**
 * startHour and endHour are an optional preselection, applied only when both are non-null;
 * bookingLeadBudgetType decides which title and subtitle texts are shown.
 */
class RecurrentHourSelectorDialog(
    val schedules: ArrayList<Schedule>,
    val bookingLeadBudgetType: RequestSource,
    private val startHour: Int?,
    private val endHour: Int?,
    val bookingData: BookingData
) : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null check.
     */
    var binding: CalendarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_recurrent_hour_selector, container, false)
        val layout = view as ConstraintLayout
        // Bind each required view; the first missing one is reported by its resource name
        var missingId = R.id.guideline340
        val guideline340 = ViewFinder.findChildViewById(view, R.id.guideline340) as Guideline?
        if (guideline340 != null) {
            missingId = R.id.guideline345
            val guideline345 = ViewFinder.findChildViewById(view, R.id.guideline345) as Guideline?
            if (guideline345 != null) {
                missingId = R.id.hourSelector
                val hourSelector = ViewFinder.findChildViewById(view, R.id.hourSelector) as WebelHourSelector?
                if (hourSelector != null) {
                    missingId = R.id.ivClose
                    val ivClose = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                    if (ivClose != null) {
                        missingId = R.id.txtSubTitle
                        val txtSubTitle = ViewFinder.findChildViewById(view, R.id.txtSubTitle) as TextView?
                        if (txtSubTitle != null) {
                            missingId = R.id.txtTitle
                            val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                            if (txtTitle != null) {
                                missingId = R.id.view11
                                val view11 = ViewFinder.findChildViewById<View>(view, R.id.view11)
                                if (view11 != null) {
                                    missingId = R.id.wlbSaveSlot
                                    val wlbSaveSlot = ViewFinder.findChildViewById(view, R.id.wlbSaveSlot) as WebelLowerBar?
                                    if (wlbSaveSlot != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // ConstraintLayout fills the first two constructor
                                        // positions.
                                        this.binding = CalendarBinding(
                                            layout, layout, guideline340, guideline345, hourSelector, ivClose,
                                            txtSubTitle, txtTitle, view11, wlbSaveSlot, 17
                                        )
                                        // dialog may still be null at this point; the safe call
                                        // then skips attaching the show listener.
                                        dialog?.setOnShowListener(ViewShowListener(this, 0))

                                        // binding was assigned just above, so its root is
                                        // returned; the blank View fallback only satisfies the
                                        // non-null return type.
                                        return binding?.root ?: View(requireContext())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Dropping the binding stops the dialog from holding the destroyed view hierarchy; code that
     * reads binding?.let then skips its work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close and disabled-item clicks both go to SheetLambda with this dialog, told apart only
        // by the second argument, 0 or 1; hour changes hand start and end, together with the
        // binding, to HourChangeCallback.
        binding?.let {
            UiUtils.setOnSafeClickListener(it.ivClose as WebelCloseButton, SheetLambda(this, 0))

            (it.wlbSaveSlot as WebelLowerBar).setOnSafeButtonClickListener(SaveSlotClickAction(19, this, it))

            (it.hourSelector as WebelHourSelector).setOnHourChangeListener { start, end -> HourChangeCallback(12, it, this).invoke(start, end) }

            (it.hourSelector as WebelHourSelector).setOnDisabledItemClickListener(SheetLambda(this, 1))
        }

        binding?.let {
            val titleText = it.txtTitle as TextView
            val subtitleText = it.txtSubTitle as TextView
            when (bookingLeadBudgetType) {
                RequestSource.BUDGET -> {
                    titleText.setText(R.string.date_service)
                    subtitleText.setText(R.string.choose_start_end_according_service)
                }

                RequestSource.SERVICE -> {
                    // With an empty schedules list, dayName is null, and that null is what the
                    // day_when template receives.
                    val dayName = schedules.firstOrNull()?.let { schedule -> AppUtils.getDayName(schedule.day) }
                    PreferencesHelper.setFormattedText(
                        StringManagerProvider.get(),
                        R.string.day_when,
                        StringManagerVariables(dayName = dayName),
                        titleText
                    )
                    // The SERVICE subtitle is the availability text with the professional name
                    // taken from bookingData filled in.
                    val stringManager = StringManagerProvider.get()
                    val variables =
                        StringManagerVariables(workProfileName = StringBuilders.getProfessionalName(bookingData))
                    subtitleText.text = stringManager.formatTemplate(
                        stringManager.getText(R.string.choose_day_according_availability),
                        variables
                    )
                }

                RequestSource.LEAD -> {
                    val dayName = schedules.firstOrNull()?.let { schedule -> AppUtils.getDayName(schedule.day) }
                    PreferencesHelper.setFormattedText(
                        StringManagerProvider.get(),
                        R.string.day_when,
                        StringManagerVariables(dayName = dayName),
                        titleText
                    )
                    subtitleText.setText(R.string.choose_time_to_start_and_finish)
                }

                else -> {
                    // Do nothing
                }
            }
            // This runs after the when block. LEAD and BUDGET keep their own subtitle, and every
            // other source ends up with the availability text naming the professional.
            if (bookingLeadBudgetType == RequestSource.LEAD) {
                // This is the same string the LEAD branch already set, so LEAD ends with the
                // start-and-finish prompt either way.
                subtitleText.setText(R.string.choose_time_to_start_and_finish)
            } else if (bookingLeadBudgetType != RequestSource.BUDGET) {
                // Sources handled by the else branch keep the layout's own title but still get
                // this subtitle; SERVICE gets the same text a second time.
                val stringManager = StringManagerProvider.get()
                val variables =
                    StringManagerVariables(workProfileName = StringBuilders.getProfessionalName(bookingData))
                subtitleText.text = stringManager.formatTemplate(
                    stringManager.getText(R.string.choose_day_according_availability),
                    variables
                )
            }
            val hourSelector = it.hourSelector as WebelHourSelector
            // The selector gets the full schedules list and is fixed to hourly pricing before any
            // preselection is applied.
            hourSelector.setData(schedules)
            hourSelector.setType(PricingMode.Hourly)
            // Preselection needs both bounds; if either is null no range is preselected. In every
            // case the save button then starts disabled.
            if (startHour != null && endHour != null) {
                hourSelector.setSelectedHour(startHour, endHour)
            }

            (it.wlbSaveSlot as WebelLowerBar).setButtonEnable(false)
        }
    }
}
