/*
 * Drives the weekly recurring-schedule step. configure seeds the booking data, request type,
 * request id and filter before the view exists. onCreateView builds the binding, and onViewCreated
 * restores saved state, wires the listeners and fills the recurrent selector. For LEAD and BUDGET
 * the schedules come from a fixed seven-day set. For other types, when none are held, they come
 * from RecurrentFormLoader. selectedSchedules is the shared selection that sets the lower bar's
 * enabled state and text in updateNextButton. getExtraState writes the same keys that
 * onViewCreated reads back.
 */
package app.availability

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import app.dispatch.ClickAction
import app.ui.helpers.AlertDialogFactory
import app.badges.FormatFloat
import app.bindings.AddEventBinding
import app.model.RequestSource as LeadBudgetType
import app.model.ButtonStyle as WebelButtonStyle
import app.util.AppUtils
import app.util.StringManagerProvider
import app.ui.dialogs.BaseFragment
import app.dimens.UiUtils
import views.ViewFinder
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Date

class WeeklyServiceScheduleFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use reads it into a local and skips
     * its work while it is null.
     */
    var binding: AddEventBinding? = null
    /**
     * Replaced by configure or by restored state; its serviceData and professionalForm feed the
     * SERVICE price on the lower bar.
     */
    var bookingData: BookingData = BookingData()
    var requestId: String? = null
    /**
     * Defaults to SERVICE, so unless configure or saved state changes it, an empty schedule set is
     * fetched through RecurrentFormLoader.
     */
    var leadBudgetType = LeadBudgetType.SERVICE
    var recurrentAvailability: RecurrentAvailability = RecurrentAvailability()
    /**
     * Read only in configure, where it decides auto-selection.
     */
    var filter: AvailabilityFilterInner? = null
    /**
     * Stays the same list object throughout: restore and configure clear and refill it, so aliases
     * such as the local in onViewCreated remain valid.
     */
    val selectedSchedules = ArrayList<Schedule>()

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: View = inflater.inflate(R.layout.fragment_weekly_service_select_schedules, container, false)
        // Id of the view that is checked next, reported if it is missing
        var missingId = R.id.guideline89
        // missingId is advanced before each lookup, so when a lookup returns null the exception
        // names that view; for example, if ivInfo is absent, the message carries the ivInfo
        // resource name.
        val guideline89 = ViewFinder.findChildViewById(inflate, R.id.guideline89) as Guideline?
        if (guideline89 != null) {
            missingId = R.id.guideline90
            val guideline90 = ViewFinder.findChildViewById(inflate, R.id.guideline90) as Guideline?
            if (guideline90 != null) {
                missingId = R.id.ivBack
                val ivBack = ViewFinder.findChildViewById(inflate, R.id.ivBack) as WebelBackButton?
                if (ivBack != null) {
                    missingId = R.id.ivInfo
                    val ivInfo = ViewFinder.findChildViewById(inflate, R.id.ivInfo) as ImageView?
                    if (ivInfo != null) {
                        missingId = R.id.recurrentScheduleSelector
                        val recurrentScheduleSelector = ViewFinder.findChildViewById(inflate, R.id.recurrentScheduleSelector) as WebelRecurrentScheduleSelector?
                        if (recurrentScheduleSelector != null) {
                            missingId = R.id.txtSubtitle
                            val txtSubtitle = ViewFinder.findChildViewById(inflate, R.id.txtSubtitle) as TextView?
                            if (txtSubtitle != null) {
                                missingId = R.id.txtTitle
                                val txtTitle = ViewFinder.findChildViewById(inflate, R.id.txtTitle) as TextView?
                                if (txtTitle != null) {
                                    missingId = R.id.wlbNext
                                    val wlbNext = ViewFinder.findChildViewById(inflate, R.id.wlbNext) as WebelLowerBar?
                                    if (wlbNext != null) {
                                        // Reached only when all eight children exist; the root is
                                        // cast to ConstraintLayout.
                                        val b = AddEventBinding(inflate as ConstraintLayout, guideline89, guideline90, ivBack, ivInfo, recurrentScheduleSelector, txtSubtitle, txtTitle, wlbNext, 22)
                                        this.binding = b
                                        // Falls back to an empty view when the binding's root is
                                        // null.
                                        return b.root ?: View(this.requireContext())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first failed lookup, while missingId still holds that view's id.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes updateNextButton and the setup steps no-ops until the next
        // onCreateView.
        this.binding = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the selectedSchedules list itself, not a copy, so the restore below edits the
        // field.
        var selectedSchedulesList = this.selectedSchedules

        // Each saved value replaces the configured one only when present; the keys must match
        // those written in getExtraState.
        if (savedInstanceState != null) {
            var savedBookingData: BookingData? = UiUtils.getSerializableSafe(savedInstanceState, "bookingDataWeeklySelectScheduleInstance", BookingData::class.java)
            if (savedBookingData != null) {
                this.bookingData = savedBookingData
            }
            var savedLeadBudgetType: LeadBudgetType? = UiUtils.getSerializableSafe(savedInstanceState, "isVolunteerLeadInstance", LeadBudgetType::class.java)
            if (savedLeadBudgetType != null) {
                this.leadBudgetType = savedLeadBudgetType
            }
            var savedRequestId: String? = UiUtils.getSerializableSafe(savedInstanceState, "requestIdInstance", String::class.java)
            if (savedRequestId != null) {
                this.requestId = savedRequestId
            }
            var savedAvailability: RecurrentAvailability? = UiUtils.getSerializableSafe(savedInstanceState, "recurrentAvailabiliy", RecurrentAvailability::class.java)
            if (savedAvailability != null) {
                this.recurrentAvailability = savedAvailability
            }
            var arrayList: ArrayList<Schedule>? = UiUtils.getSerializableSafe(savedInstanceState, "selectedSchedulesInstance", ArrayList::class.java) as ArrayList<Schedule>?
            if (arrayList != null) {
                // An empty list skips the scan and is copied in as is.
                var notEmpty: Boolean = arrayList.isNotEmpty()
                var hasForeignItem = false
                if (notEmpty) {
                    // A restored list holding anything other than schedules is discarded
                    var iterator: Iterator<Any?> = arrayList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() !is Schedule) {
                            hasForeignItem = true
                            break
                        }
                    }
                    // Discarding yields an empty list, so the selection is cleared rather than
                    // kept from configure; an empty saved list clears it too.
                    if (hasForeignItem) {
                        arrayList = ArrayList<Schedule>()
                    }
                }
                selectedSchedulesList.clear()
                selectedSchedulesList.addAll(arrayList)
            }
        }
        var listenerBinding: AddEventBinding? = this.binding
        if (listenerBinding != null) {
            // Back runs the back-press dispatch (action 0), and the info icon below opens the
            // budgets explanation (action 1).
            UiUtils.setOnSafeClickListener(listenerBinding.ivBack as WebelBackButton, ScheduleNavigationClick(this, 0))
            (listenerBinding.wlbNext as WebelLowerBar).setOnSafeButtonClickListener(ActionLambda(this, 1))
            (listenerBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).setOnScheduleChangeListener(ClickAction(12, this, listenerBinding))
            (listenerBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).setOnNoScheduleEnableListener(ActionLambda(this, 2))
            (listenerBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).setOnItemDisableClickListener(ActionLambda(this, 3))
            UiUtils.setOnSafeClickListener(listenerBinding.ivInfo as ImageView, ScheduleNavigationClick(this, 1))
        }
        var setupBinding: AddEventBinding? = this.binding
        if (setupBinding != null) {
            // The lower bar reflects the selection, whether it came from configure or from saved
            // state, before any schedules are loaded.
            updateNextButton(selectedSchedulesList.isNotEmpty())
            var selector = setupBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector
            // Source and booking data are set on the selector before any of the updateSchedules
            // calls below.
            selector.source = this.leadBudgetType
            selector.bookingData = this.bookingData
            (setupBinding.txtTitle as TextView).setText(if (this.leadBudgetType === LeadBudgetType.BUDGET) R.string.which_day_do_you_provide_it else R.string.which_day_do_you_want_it)
            // Only BUDGET shows the info icon, and its title also differs from every other type.
            if (this.leadBudgetType === LeadBudgetType.BUDGET) {
                UiUtils.showView(setupBinding.ivInfo as ImageView)
            } else {
                UiUtils.hideView(setupBinding.ivInfo as ImageView)
            }
            // Schedules already held, such as restored ones, go straight to the selector;
            // configure empties them, which leads into the branches below.
            if (this.recurrentAvailability.schedules.isEmpty()) {
                var loaderBinding: AddEventBinding? = this.binding
                if (loaderBinding != null) {
                    // Without a context none of the branches run, so no schedules are set.
                    var context: Context? = getContext()
                    if (context != null) {
                        // LEAD and BUDGET build their schedules locally and never call the loader.
                        var currentType: LeadBudgetType? = this.leadBudgetType
                        if (currentType == LeadBudgetType.LEAD) {
                            // Every weekday from 00:00 to 23:45
                            this.recurrentAvailability.schedules.clear()
                            for (i in 0..6) {
                                this.recurrentAvailability.schedules.add(Schedule(0, 1425, i, Date()))
                            }
                            (loaderBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).updateSchedules(this.recurrentAvailability, selectedSchedulesList)
                        } else if (currentType == LeadBudgetType.BUDGET) {
                            // BUDGET builds the same seven entries as LEAD.
                            this.recurrentAvailability.schedules.clear()
                            for (i2 in 0..6) {
                                this.recurrentAvailability.schedules.add(Schedule(0, 1425, i2, Date()))
                            }
                            (loaderBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).updateSchedules(this.recurrentAvailability, selectedSchedulesList)
                        } else {
                            // Every other type calls showMessage(true) and hands the fetch to
                            // RecurrentFormLoader.
                            showMessage(true)
                            // The Ref's element stays null when requestId is null; otherwise it
                            // holds a one-element JsonArray containing the id.
                            var requestIds = Ref.ObjectRef<JsonArray>()
                            var currentRequestId = this.requestId
                            if (currentRequestId != null) {
                                var jsonArray = JsonArray()
                                requestIds.element = jsonArray
                                jsonArray.add(JsonPrimitive(currentRequestId))
                            }
                            // The loader receives this fragment, the binding and the id Ref; this
                            // branch does not update the selector itself.
                            this.launchTask(RecurrentFormLoader(context, this, requestIds, loaderBinding, null))
                        }
                    }
                }
            } else {
                (setupBinding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).updateSchedules(this.recurrentAvailability, selectedSchedulesList)
            }
        }
    }

    public override fun getExtraState(): Bundle {
        // The keys mirror those read in onViewCreated, so renaming one on either side loses that
        // value on restore.
        var bundle: Bundle = Bundle()
        bundle.putSerializable("isVolunteerLeadInstance", this.leadBudgetType)
        bundle.putSerializable("bookingDataWeeklySelectScheduleInstance", this.bookingData)
        bundle.putSerializable("requestIdInstance", this.requestId)
        bundle.putSerializable("recurrentAvailabiliy", this.recurrentAvailability)
        bundle.putSerializable("selectedSchedulesInstance", this.selectedSchedules)
        return bundle
    }

    /**
     * Enables or disables the lower bar and sets its text from the current selectedSchedules, so
     * callers must update the list first; it does nothing without a binding.
     */
    public fun updateNextButton(enabled: Boolean) {
        var currentBinding: AddEventBinding = this.binding ?: return
        (currentBinding.wlbNext as WebelLowerBar).setButtonEnable(enabled)
        if (enabled) {
            // Total selected span: schedules 540 to 600 and 600 to 720 give 60 + 120 = 180.
            var totalMinutes = 0
            for (next in this.selectedSchedules) {
                totalMinutes += next.endMinutes - next.startMinutes
            }
            when (this.leadBudgetType) {
                // BUDGET formats the total with AppUtils.formatHoursMinutes into the template; the
                // value's slot among the StringManagerVariables arguments decides which
                // placeholder it fills.
                LeadBudgetType.BUDGET -> (currentBinding.wlbNext as WebelLowerBar).setButtonText(StringManagerProvider.get().formatTemplate(StringManagerProvider.get().getText(R.string.weekly_service_select_schedule_budget_button), StringManagerVariables(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null,
                    AppUtils.formatHoursMinutes(totalMinutes),
                    null, null, null, null)))
                // LEAD shows a plain next label with no total.
                LeadBudgetType.LEAD -> (currentBinding.wlbNext as WebelLowerBar).setButtonText(StringManagerProvider.get().getText(R.string.next))
                // SERVICE turns the total into a price through the service data, applies the
                // professional form's recurrent discount, and formats the result with the generic
                // currency text.
                LeadBudgetType.SERVICE -> (currentBinding.wlbNext as WebelLowerBar).setButtonText(StringManagerProvider.get().formatTemplate(StringManagerProvider.get().getText(R.string.recurrent_book_by), StringManagerVariables(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null,
                    FormatFloat(this.bookingData.serviceData.getTotalFromMinutesApplyingDiscount(totalMinutes, this.bookingData.professionalForm.recurrentDiscount), StringManagerProvider.get().getText(R.string.webel_generic_currency), true),
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null)))
                else -> {}
            }
        } else {
            (currentBinding.wlbNext as WebelLowerBar).setButtonText(StringManagerProvider.get().getText(R.string.configure_at_least_a_day))
        }
    }

    /**
     * Seeds the fragment before its view is built. Clearing the held schedules makes onViewCreated
     * rebuild or fetch them, and clearing the selection drops any earlier picks.
     */
    public fun configure(bookingData: BookingData, bookingLeadBudgetType: LeadBudgetType, requestId: String?, filter: AvailabilityFilterInner?) {
        var canAutoSelect: Boolean
        this.bookingData = bookingData
        this.requestId = requestId
        this.leadBudgetType = bookingLeadBudgetType
        this.filter = filter
        this.recurrentAvailability.schedules.clear()
        this.selectedSchedules.clear()
        var currentFilter: AvailabilityFilterInner? = this.filter
        if (currentFilter != null) {
            // Auto-selection needs a filter, so a null filter leaves the selection empty.
            canAutoSelect = currentFilter.canAutoSelectRecurrentLeads()
        } else {
            canAutoSelect = false
        }
        if (canAutoSelect) {
            var autoFilter: AvailabilityFilterInner? = this.filter
            if (autoFilter != null) {
                // A null result adds nothing, so the selection stays empty.
                var autoSchedules: ArrayList<Schedule>? = autoFilter.autoSelectedRecurrentLeadsSchedules()
                if (autoSchedules != null) {
                    this.selectedSchedules.addAll(autoSchedules)
                }
            }
        }
    }

    /**
     * Returns without showing anything when the fragment has no context.
     */
    public fun showLeadDisabledDialog() {
        var context: Context = getContext() ?: return
        // The title comes from a resource id, and the message from StringManagerProvider text.
        var alertDialogBuilder: AlertDialogBuilder = AlertDialogFactory.create(context, R.string.request_lead_disabled_day_title)
        alertDialogBuilder.setMessage(StringManagerProvider.get().getText(R.string.request_lead_disabled_day_text))
        // Only the negative button gets the grey stroke style.
        alertDialogBuilder.setNegativeStyle(WebelButtonStyle.GREY_STROKE)
        alertDialogBuilder.setNegativeButton(R.string.request_lead_disabled_day_button_1)
        // Neither button has a handler attached: both close the dialog, as in the weekly schedule
        // of the booking flow, where only the professional's own availability screen acts on it.
        alertDialogBuilder.setPositiveButton(R.string.request_lead_disabled_day_button_2)
        alertDialogBuilder.show(null)
    }

    companion object {
        const val initialFlag: Int = 0
    }
}
