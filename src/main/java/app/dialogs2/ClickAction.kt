/*
 * Routes click events from many screens through a single callable object that carries a target and
 * an integer kind. invoke forwards to dispatch, which picks a branch by kind, casts the target to
 * the one type that branch expects and then acts on it. The actions include reporting a result key
 * to the target's listener and dismissing it, triggering back navigation, and running the
 * filter-flow confirm logic. The filter-flow branch reads the visible fragment and the activity's
 * shared data model and can either return a result Intent or open a confirmation or rejection
 * dialog.
 */
package app.dialogs2

import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.util.Calendar

import callbacks.ActionCallback
import app.analytics.AnalyticsEvent
import app.availability.LeadDescriptionFragment
import app.availability.OnceServiceScheduleFragment
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.SelectFrequencyFragment
import io.BookingRequestedDialog
import app.budget.BudgetDescriptionFragment
import app.budget.HowWorksBudgetsDialog
import app.calendarsync.ModalInfoDialog
import app.cancellation.modal.RejectionDialogFragment
import app.model.DeclineReason as RejectionReason
import availability.hourly.AvailabilityFilterFragment
import availability.hourly.AvailabilityHourlyFilterFragment
import app.filter.FilterDialogActions
import availability.hourly.GenericFilterFragment
import availability.hourly.TableServiceFilterFragment
import availability.hourly.TableServiceFilterInfoFragment
import app.filterflow2.FilterFlowCallback
import leads.LoadProfessionalsCoroutine
import app.model.ButtonStyle
import app.model.IntentHelper
import app.model.RecurrenceType
import app.model.hideKeyboard
import app.ratings.details.RatingDetailsView
import app.review.ui.RatingDetailsInfoFragment
import app.review.ui.RepeatServiceDialog
import app.review.ui.ServiceRatingFragment
import app.tasks.ConfirmFilterTask
import tracking.AnalyticsTracker
import com.google.firebase.messaging.AlertDialogBuilder
import app.ui.modals.StringBuilders
import app.util.AppUtils
import app.model.HiringFunnelTracker as HiringSession
import volunteerlead.CreatedVolunteerLeadDialog

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeadsInfo.AvailableProfessionalsLeadsInfoActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity
import es.zalvivo.webel.domain.support.supportSections.SupportSectionsActivity
import es.zalvivo.webel.domain.support.supportSectionsOptions.SupportSectionsOptionsActivity
import es.zalvivo.webel.domain.support.supportSectionsOptionsDetails.SupportSectionsOptionsDetailsActivity
import es.zalvivo.webel.domain.support.updateApp.UpdateAppActivity
import es.zalvivo.webel.domain.support.vPNBlocked.VPNBlockedActivity

/**
 * Implements a no-argument function type, so an instance can be passed wherever a plain click
 * lambda is expected. The caller must pair each kind with a target of the matching type, or the
 * cast in dispatch throws ClassCastException.
 */
class ClickAction(val target: Any, val kind: Int) : () -> Unit {

    override fun invoke() {
        dispatch()
    }

    /**
     * Kinds 0 through 28 each have a branch; any other value, including a negative one, falls to
     * the final branch, which treats the target as a VPNBlockedActivity and finishes it.
     */
    fun dispatch() {
        when (kind) {
            // This close pattern (kinds 0, 5, 8, 14, 17, 19, 21) tells the listener before
            // dismissing. A null listener skips the report, but the dialog is still dismissed.
            0 -> {
                val d = target as AddEventTutorialDialog
                d.listener?.onResult(null, "closeDialog")
                d.dismiss()
            }
            1 -> {
                (target as LeadDescriptionFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                (target as OnceServiceScheduleFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                (target as OnceServiceSelectDateHourFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                val fragment = target as SelectFrequencyFragment
                // The frequency is recorded on the hiring session first. Then exactly one
                // analytics event and one listener result go out, matching the same isPunctual
                // flag.
                HiringSession.instance.trackServiceFrequency(
                    if (fragment.isPunctual) RecurrenceType.PUNCTUAL.value else RecurrenceType.RECURRENT.value
                )
                if (fragment.isPunctual) {
                    AnalyticsTracker.getInstance().logEventWithParams(AnalyticsEvent.APP_FREQUENCY_CLICK, mapOf("service_type" to "Punctual"))
                    fragment.listener?.onResult(RecurrenceType.PUNCTUAL, "garreRioSelected")
                } else {
                    AnalyticsTracker.getInstance().logEventWithParams(AnalyticsEvent.APP_FREQUENCY_CLICK, mapOf("service_type" to "Recurrent"))
                    fragment.listener?.onResult(RecurrenceType.RECURRENT, "garreRioSelected")
                }
            }
            5 -> {
                val d = target as BookingRequestedDialog
                d.listener?.onResult(null, "closeDialog")
                d.dismiss()
            }
            6 -> {
                val activity = target as SearchCategoryActivity
                // The search field is read from the binding's d member and passed to hideKeyboard.
                val etSearch = activity.binding.d as EditText
                activity.hideKeyboard(etSearch)
            }
            7 -> {
                (target as BudgetDescriptionFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            8 -> {
                val d = target as HowWorksBudgetsDialog
                d.listener?.onResult(null, "closeDialog")
                d.dismiss()
            }
            9 -> {
                val d = target as RejectionDialogFragment
                // Each rejection reason maps to a result key for the listener. Three reasons share
                // "goToProfile", and any reason not listed gets "rejectRecommendation".
                when (d.rejectionReason) {
                    RejectionReason.UNAVAILABLE_SELECTED_DATE -> d.listener?.onResult(null, "updateEventCalendar")
                    RejectionReason.SERVICE_TOO_FAR -> d.listener?.onResult(null, "editCyroVik")
                    RejectionReason.MEDICAL_ABSENT -> d.listener?.onResult(null, "goToProfile")
                    RejectionReason.CAN_NOT_OFFER_SERVICE -> d.listener?.onResult(null, "goToProfile")
                    RejectionReason.PRICE_TOO_LOW -> d.listener?.onResult(null, "openMinPrice")
                    RejectionReason.DO_NOT_OFFER_HOME_SERVICE -> d.listener?.onResult(null, "goToProfile")
                    RejectionReason.BUDGET_PROPOSAL -> d.listener?.onResult(null, "openBudgetProporsal")
                    else -> d.listener?.onResult(null, "rejectRecommendation")
                }
            }
            10 -> {
                val fragment = target as GenericFilterFragment
                // The filter is rebuilt before notifying so that the listener sees the form's
                // current state.
                fragment.filter = fragment.buildFilter()
                fragment.listener?.onResult(null, "openSelectServicesFragment")
            }
            11 -> {
                val fragment = target as TableServiceFilterFragment
                val binding = fragment.binding
                if (binding != null) {
                    // The selection is replaced, not merged. If the form's question query is null,
                    // the list ends up empty. With a null binding the old selection stays, but the
                    // button state is still refreshed.
                    fragment.selectedServices.clear()
                    val questionQuery = (binding.g as MainForm).getQuestionQuery()
                    if (questionQuery != null) {
                        fragment.selectedServices.addAll(questionQuery)
                    }
                }
                fragment.updateButtonState()
            }
            12 -> {
                (target as TableServiceFilterInfoFragment).dismiss()
            }
            13 -> {
                val activity = target as FilterFlowActivity

                // Get current visible fragment
                var fragment: Fragment? = null
                // The first visible fragment in the manager's list decides the action. If none is
                // visible, no branch below matches and the click does nothing.
                for (f in activity.supportFragmentManager.fragments) {
                    if (f.isVisible) {
                        fragment = f
                        break
                    }
                }

                // Actions change depending on the visible fragment and question flow
                if (fragment is TableServiceFilterFragment) {
                    // Get Id list
                    val questionQuery = fragment.selectedServices
                    // While services are being selected from inside the generic filter, confirming
                    // copies the selection back to that fragment and returns to it. Otherwise the
                    // activity finishes with the selection as its result.
                    if (activity.dataModel.isSelectingServices) {
                        (activity.binding.wlbShowProfessional as WebelLowerBar).setButtonText(R.string.show_professionals)

                        // Save the question flow selected ids
                        activity.dataModel.questionQueries?.clear()
                        // The data model now shares the same list object as the fragment's
                        // selectedServices.
                        activity.dataModel.questionQueries = questionQuery

                        // Update the generic filter fragment with the new data
                        val form = activity.dataModel.form
                        activity.genericFragment.apply {
                            val filter = buildFilter()
                            // Throws if the data model has no form at this point.
                            this.form = form!!
                            this.filter = filter
                            activity.dataModel.questionQueries?.let { this.selectedIds = it }
                        }

                        // Pop the back stack
                        activity.supportFragmentManager.popBackStack()
                        // The flag is cleared after the back stack pop, so the next confirm on
                        // this fragment takes the finish-with-result path.
                        activity.dataModel.isSelectingServices = false
                    } else {
                        // Only the question query is returned here, under the "questionQuery"
                        // extra.
                        val data = Intent().apply {
                            putExtra("questionQuery", questionQuery)
                        }
                        activity.finishWithResult(data)
                    }
                } else if (fragment is AvailabilityFilterFragment) {
                    // Each callback call below passes either a filter or null together with a
                    // Boolean flag.
                    val callback = FilterFlowCallback(activity, 0)
                    val binding = fragment.binding
                    if (binding == null) {
                        callback(null, true)
                    } else {
                        val selectedDate = (binding.daySelector as WebelDayCarousel).getSelectedDateOrNull()
                        if (selectedDate != null) {
                            // clearTime is an extension from AppUtils, so it is called inside
                            // with(AppUtils). It acts on the Calendar returned by the carousel.
                            with(AppUtils) { selectedDate.clearTime() }
                        }
                        val startMinutes = (binding.startHourSelector as WebelStartHourSelector).getStartMinutes()
                        val minuteOffset = (binding.startHourSelector as WebelStartHourSelector).getEndMinutes()
                        // The sum of the two selector values, counting a missing end value as 0;
                        // null when no start is chosen. For example, 540 and 120 give 660 minutes,
                        // which later becomes 660 × 60000 = 39,600,000 ms added to the date's
                        // time.
                        val totalMinutes = if (startMinutes != null) startMinutes + (minuteOffset ?: 0) else null
                        val limit = Calendar.getInstance()
                        val now = Calendar.getInstance()
                        // Start times before this point, 24 hours from now, need the confirmation
                        // dialog below.
                        limit.add(Calendar.HOUR, 24)
                        // The three outcomes are: nothing chosen passes null with true; an hour
                        // without a date passes null with false and triggers the month label's
                        // click handler; any case with a date goes to the time checks.
                        if (selectedDate == null && startMinutes == null) {
                            callback(null, true)
                        } else if (selectedDate == null && startMinutes != null) {
                            callback(null, false)
                            ((binding.daySelector as WebelDayCarousel).binding.txtMonth as TextView).callOnClick()
                        } else {
                            // A date chosen without an hour cannot start today
                            val dateOnlyToday = selectedDate != null && totalMinutes == null &&
                                AppUtils.isSameDay(selectedDate.time)
                            // Accepted unless the date is today with no hour or the start is
                            // already past. For example, at 10:00 a start of 540 on today's date
                            // (09:00) is rejected, while 660 (11:00) is accepted.
                            if (!dateOnlyToday && (selectedDate == null || totalMinutes == null ||
                                    selectedDate.timeInMillis + totalMinutes * 60000 >= now.timeInMillis)) {
                                // In the 11:00 example the start is before 10:00 tomorrow, so it
                                // goes to confirmation; the same hour two days ahead skips the
                                // dialog and builds the filter directly.
                                if (selectedDate != null && totalMinutes != null &&
                                    selectedDate.timeInMillis + totalMinutes * 60000 < limit.timeInMillis) {
                                    // Starting within the next 24 hours needs an explicit confirmation
                                    val confirmTask = ConfirmFilterTask(callback, fragment, selectedDate, startMinutes, minuteOffset, 1)
                                    // If the fragment has no context, the click ends here without
                                    // calling the callback or showing a dialog.
                                    val context = fragment.context ?: return
                                    AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.LISTING_FILTER_LESS_HIRING_LIMIT_CLICK)
                                    val builder = AlertDialogBuilder(context)
                                    builder.setTitle(R.string.filter_less_24_hours_title)
                                    builder.setText(R.string.filter_less_24_hours_text)
                                    builder.setLeftButton(R.string.filter_less_24_hours_button_left, FilterDialogActions.LESS_24_HOURS_LEFT_CLICK)
                                    builder.setLeftButtonStyle(ButtonStyle.GREY_STROKE)
                                    // The right button runs the ConfirmFilterTask through
                                    // ActionCallback kind 29, so this path hands the chosen values
                                    // to that task instead of calling the callback directly.
                                    builder.setRightButton(R.string.filter_less_24_hours_button_right, ActionCallback(confirmTask, 29))
                                    builder.setRightButtonStyle(ButtonStyle.NORMAL)
                                    builder.show(FilterDialogActions.LESS_24_HOURS_DISMISS)
                                    // Returning here leaves the callback to the dialog's buttons.
                                    return
                                }
                                // Reached when there is no full start time, or when the start is
                                // at least 24 hours away.
                                callback(AvailabilityFilterFragment.createFilter(selectedDate, startMinutes, minuteOffset), true)
                                return
                            }
                            // Rejected starts show an informational dialog with one button; the
                            // callback is not called, so the flow stays on this fragment.
                            val context = fragment.context
                            if (context != null) {
                                val builder = StringBuilders.createDialog(
                                    context,
                                    R.string.filter_start_not_available_title,
                                    R.string.filter_start_not_available_text
                                )
                                builder.setLeftButton(R.string.understood, FilterDialogActions.NOT_AVAILABLE_UNDERSTOOD_CLICK)
                                builder.show(FilterDialogActions.NOT_AVAILABLE_DISMISS)
                            }
                        }
                    }
                } else if (fragment is AvailabilityHourlyFilterFragment) {
                    // The hourly filter does its own validation and receives a FilterFlowCallback
                    // of kind 1.
                    fragment.confirmFilter(FilterFlowCallback(activity, 1))
                } else if (fragment is GenericFilterFragment) {
                    // The generic filter result also carries any question query saved earlier from
                    // the service selection.
                    val filter = fragment.buildFilter()
                    val data = Intent().apply {
                        putExtra("genericFilter", filter)
                        putExtra("questionQuery", activity.dataModel.questionQueries)
                    }
                    activity.finishWithResult(data)
                }
            }
            14 -> {
                val d = target as CreatedVolunteerLeadDialog
                d.listener?.onResult(null, "closeDialog")
                d.dismiss()
            }
            15 -> {
                val activity = target as AvailableProfessionalsLeadsActivity
                // Reloads the professionals by launching the coroutine with a null second
                // argument.
                activity.launchCoroutine(LoadProfessionalsCoroutine(activity, null))
            }
            16 -> {
                (target as AvailableProfessionalsLeadsInfoActivity).onBackPressedDispatcher.onBackPressed()
            }
            17 -> {
                val d = target as ModalInfoDialog
                // Kinds 17 and 19 share the dialog type and differ only in the result key they
                // report.
                d.listener?.onResult(null, "closeDialogRequestAccepted")
                d.dismiss()
            }
            18 -> {
                (target as RequestProfessionalFragment).reloadCurrentTab()
            }
            19 -> {
                val d = target as ModalInfoDialog
                d.listener?.onResult(null, "closeDialogProfessionalRepeatThroughWebel")
                d.dismiss()
            }
            20 -> {
                (target as RatingDetailsInfoFragment).dismiss()
            }
            21 -> {
                val d = target as RepeatServiceDialog
                // Unlike the other close branches, this one passes true as the result value.
                d.listener?.onResult(true, "closeDialogRepeatServiceFromRatingModal")
                d.dismiss()
            }
            22 -> {
                (target as ServiceRatingFragment).listener?.onResult(null, "claimService")
            }
            23 -> {
                (target as RatingDetailsView).close()
            }
            24 -> {
                (target as AboutWebelActivity).onBackPressedDispatcher.onBackPressed()
            }
            25 -> {
                (target as SupportSectionsActivity).onBackPressedDispatcher.onBackPressed()
            }
            26 -> {
                (target as SupportSectionsOptionsActivity).onBackPressedDispatcher.onBackPressed()
            }
            27 -> {
                (target as SupportSectionsOptionsDetailsActivity).onBackPressedDispatcher.onBackPressed()
            }
            28 -> {
                // Opens the app's store listing from the update screen.
                IntentHelper.openStoreListing(target as UpdateAppActivity)
            }
            else -> {
                (target as VPNBlockedActivity).finish()
            }
        }
    }
}
