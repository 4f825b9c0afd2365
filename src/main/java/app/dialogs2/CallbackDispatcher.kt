/*
 * Routes callbacks from many screens through a single function object. Each instance pairs a
 * target object with a kind number, and invoke casts both the argument and the target according to
 * that kind. View arguments go to onViewClicked, date arguments go to onDateSelected, and kinds 4
 * and 5 go to the Int overload of invoke that scrolls; the remaining kinds are handled inline. The
 * kind must match the target's real type, because every branch casts target without checking and a
 * mismatch throws ClassCastException. Every call returns Unit, except kind 7, which returns a
 * Boolean.
 */
package app.dialogs2

import app.dispatch.SevenViewBinding
import android.view.View
import androidx.core.widget.NestedScrollView

import es.zalvivo.webel.components.WebelServiceDate as RequestDateView

import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent.EditEventActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.request.SimpleRequest

import app.bindings.CalendarBinding

import app.availability.FrequencyDialog
import app.availability.WeeklyScheduleFragment

import app.util.StringManagerProvider
import app.util.AppUtils.dayOfWeekMondayFirst
import app.util.AppUtils.isSameDayDates as isSameDay
import app.util.AppUtils.isSameMonthAsDate as isTheSameMonthAs
import app.util.AppUtils.showMessage

import app.dimens.hide

import app.model.ActivityNavigator
import app.model.AvailabilityType

import app.municipality.MunicipalitySelectorDialog

import app.opening.RequestOpeningFragment

import app.lead.SubmitLeadRequest
import app.lead.BookingSummaryPresenter

import app.bindings.MessagingBinding
import app.bindings.ProfileDetailsHorizontalBinding

import app.bindings.AddEventBinding

import app.warranty.WarrantyFragment

import io.BookingRequestedDialog

import ui.webel.CommissionFragment

import app.budget.BudgetDescriptionFragment
import app.budget.HowWorksBudgetsDialog

import app.cancellation.modal.CancellationPolicyFragment
import app.cancellation.modal.RejectionDialogFragment

import gallery.GalleryAdapter

import volunteerlead.CreatedVolunteerLeadDialog

import professional.requests.RequestAdapter

import app.calendarsync.ModalInfoDialog

import app.review.ui.RepeatServiceDialog

import availability.hourly.AvailabilityFilterFragment
import availability.hourly.AvailabilityHourlyFilterFragment
import availability.hourly.TableServiceFilterFragment
import availability.hourly.TableServiceFilterInfoFragment

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.Unit

import splash.AppReadyCheckCoroutine

/**
 * target and kind are fixed at construction, and kind alone picks the branch in all three dispatch
 * methods, so an instance always runs the same branch for every call.
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> onViewClicked(p1 as View)
            1 -> onViewClicked(p1 as View)
            2 -> {
                // Only a true value turns loading on; false or null leaves it as it is, so this
                // branch never switches loading off.
                if ((p1 as Boolean?) == true) (target as EditEventActivity).setLoading(true)
            }
            3 -> onViewClicked(p1 as View)
            // The Number is narrowed to Int so the call resolves to the Int overload below rather
            // than recursing into this method; kind 4 scrolls the profile form, and kind 5 reaches
            // that overload's else branch.
            4 -> invoke((p1 as Number).toInt())
            5 -> invoke((p1 as Number).toInt())
            6 -> onViewClicked(p1 as View)
            7 -> {
                val schedule = p1 as Schedule
                val target = target as WeeklyScheduleFragment
                // An existing schedule of the same day that fully contains the selected one
                val currentSchedule = target.recurrentAvailability.schedules.firstOrNull {
                    it.day == schedule.day &&
                            it.startMinutes <= schedule.startMinutes && schedule.startMinutes <= it.endMinutes &&
                            it.startMinutes <= schedule.endMinutes && schedule.endMinutes <= it.endMinutes
                }
                // Returns true only when no existing schedule contains the selection, e.g. an
                // existing Monday schedule of 540 to 720 with a selected Monday schedule of 600 to
                // 660 gives false, while a selection of 600 to 780 gives true because its end lies
                // outside.
                return currentSchedule == null
            }
            8 -> onViewClicked(p1 as View)
            9 -> {
                p1 as Calendar
                val binding = target as CalendarBinding
                val selectedDates =
                    binding.calendar.selectedDates // array de objetos Date seleccionadas
                // The button is enabled only while at least one date is selected, and the label
                // switches between a count and a prompt to match.
                binding.button.setEnable(selectedDates.isNotEmpty())
                if (selectedDates.isNotEmpty()) {
                    val stringManager = StringManagerProvider.getInstance()
                    // With three selected dates, "3" is substituted as the number variable into
                    // the selected_days_num text.
                    binding.button.setText(
                        stringManager.replaceVariables(
                            stringManager.getString(R.string.selected_days_num),
                            StringManagerVariables(number = "${selectedDates.size}")
                        )
                    )
                } else {
                    binding.button.setText(StringManagerProvider.getInstance().getString(R.string.select_a_day))
                }
            }
            10 -> onViewClicked(p1 as View)
            11 -> onDateSelected(p1 as Date?)
            12 -> onViewClicked(p1 as View)
            13 -> onViewClicked(p1 as View)
            14 -> onViewClicked(p1 as View)
            15 -> onViewClicked(p1 as View)
            16 -> onViewClicked(p1 as View)
            17 -> onDateSelected(p1 as Date?)
            18 -> onDateSelected(p1 as Date?)
            19 -> onDateSelected(p1 as Date?)
            20 -> onDateSelected(p1 as Date?)
            21 -> onViewClicked(p1 as View)
            22 -> onViewClicked(p1 as View)
            23 -> onViewClicked(p1 as View)
            24 -> onViewClicked(p1 as View)
            25 -> onViewClicked(p1 as View)
            26 -> {
                val request = p1 as SimpleRequest
                val target = target as RequestProfessionalFragment
                val requestID = request.requestID
                // A blank ID such as "" or "   " is passed on as null rather than as an empty
                // string.
                val requestId = if (requestID.isBlank()) null else requestID
                // If the fragment has no activity, for example after it is detached, the click
                // does nothing.
                target.activity?.let {
                    ActivityNavigator(it, target.receivedResultLauncher).requestViewerIntent(requestId)
                }
            }
            27 -> {
                val postalCode = p1 as String
                ((target as RequestOpeningFragment).getContext2() as BaseActivity<*>?)?.supportFragmentManager?.let {
                    MunicipalitySelectorDialog(postalCode).show(
                        it,
                        "municipalitySelectorFragmentDialog"
                    )
                }
            }
            28 -> onViewClicked(p1 as View)
            else -> onViewClicked(p1 as View)
        }
        return Unit
    }

    /**
     * Handles click callbacks whose effect depends only on the kind, not on the clicked view; most
     * branches either dismiss their dialog or open another one through the target's child fragment
     * manager.
     */
    fun onViewClicked(view: View) {
        when (kind) {
            0 -> (target as AddEventTutorialDialog).dismiss()
            1 -> (target as AddEventActivity).onBackPressedDispatcher.onBackPressed()
            3 -> (target as WarrantyFragment).dismiss()
            6 -> (target as FrequencyDialog).dismiss()
            8 -> {
                val target = target as BookingRequestedDialog
                // The listener receives its result key before the dialog is dismissed; a null
                // listener skips the notification, but the dialog still closes.
                target.listener?.onResult(null, "closeDialog")
                target.dismiss()
            }
            10 -> (target as CommissionFragment).dismiss()
            12 -> {
                val target = target as BudgetDescriptionFragment
                HowWorksBudgetsDialog().show(target.childFragmentManager, "howWorksBudgetsModalDialog")
            }
            13 -> {
                val target = target as HowWorksBudgetsDialog
                target.listener?.onResult(null, "closeDialog")
                target.dismiss()
            }
            14 -> (target as CancellationPolicyFragment).dismiss()
            15 -> {
                val target = target as RejectionDialogFragment
                // Unlike the other listener branches, this one only notifies and does not dismiss
                // the dialog.
                target.listener?.onResult(null, "synchronizeAgenda")
            }
            16 -> {
                // The click action is optional; a null onAddClick makes the click do nothing.
                val onAddClick = (target as GalleryAdapter).onAddClick
                onAddClick?.invoke()
            }
            21 -> {
                val target = target as TableServiceFilterFragment
                TableServiceFilterInfoFragment().show(target.childFragmentManager, "tableServiceFilterInfoModalDialog")
            }
            22 -> (target as TableServiceFilterInfoFragment).dismiss()
            23 -> {
                val target = target as CreatedVolunteerLeadDialog
                target.listener?.onResult(null, "closeDialog")
                target.dismiss()
            }
            24 -> {
                val onEmptyAction = (target as RequestAdapter).onEmptyAction
                onEmptyAction?.invoke()
            }
            25 -> {
                val target = target as ModalInfoDialog
                target.listener?.onResult(null, "closeDialogRequestAccepted")
                target.dismiss()
            }
            28 -> {
                val target = target as RepeatServiceDialog
                // Passes false as the result value, where the other listener branches pass null.
                target.listener?.onResult(false, "closeDialogRepeatServiceFromRatingModal")
                target.dismiss()
            }
            else -> {
                // Every kind without its own branch lands here, including any kind above 28 that
                // invoke forwards from its else case.
                val target = target as SplashActivity
                target.binding.clNoConnexion.hide()
                // The no-connection layout is hidden first, then the app-ready check is launched
                // again on the splash screen.
                target.launchCoroutine { AppReadyCheckCoroutine(target) }
            }
        }
    }

    /**
     * Handles date picks; kind 11 accepts null, while kinds 17 through 20 and the else branch
     * assert non-null and throw on a null date.
     */
    fun onDateSelected(selectedDate: Date?) {
        when (kind) {
            11 -> {
                // A null date is ignored.
                if (selectedDate != null) {
                    val target = target as BookingSummaryPresenter
                    val date = target.model.bookingData.serviceData.startDate
                    // If the stored start is Monday 10:00 and Monday 18:00 is picked, isSameDay is
                    // true and nothing happens; picking Tuesday updates the model, the first
                    // RequestDateView card, and starts a new lead request.
                    if (date == null || !isSameDay(date, selectedDate)) {
                        target.model.bookingData.serviceData.startDate = selectedDate
                        target.cardViews.firstOrNull {
                            it is RequestDateView
                        }?.let { (it as RequestDateView).setEditableStartDate(selectedDate) }
                        // With no context, the model and card are still updated, but no message is
                        // shown and no request is sent.
                        target.getContext()?.run {
                            showMessage(target, true)
                            target.launchCoroutine { SubmitLeadRequest(this@run, target).load() }
                        }
                    }
                }
            }
            17 -> {
                val target = target as MessagingBinding
                target.daySelector.setSelectedDate(selectedDate!!)
            }
            18 -> {
                val target = target as AvailabilityHourlyFilterFragment
                val calendar = Calendar.getInstance()
                val schedules =
                    ArrayList<Schedule>()

                // A schedule is added only when today falls in the same month as the picked date;
                // for a later month the dialog receives an empty list.
                if (calendar.isTheSameMonthAs(selectedDate!!)) {
                    schedules.add(
                        Schedule(
                            0,
                            1425,
                            calendar.dayOfWeekMondayFirst(),
                            calendar.time,
                            AvailabilityType.AVAILABLE_THROUGH_BUDGET
                        )
                    )
                }

                // Nothing is shown when calendarDialog is null.
                target.calendarDialog?.let {
                    it.showForDate(target.childFragmentManager, selectedDate, schedules, true)
                }
            }
            19 -> {
                val target = target as AddEventBinding
                target.daySelector.setSelectedDate(selectedDate!!)
            }
            else -> {
                val target = target as AvailabilityFilterFragment
                val calendar = Calendar.getInstance()
                val schedules =
                    ArrayList<Schedule>()

                if (calendar.isTheSameMonthAs(selectedDate!!)) {
                    schedules.add(
                        Schedule(
                            0,
                            1425,
                            calendar.dayOfWeekMondayFirst(),
                            calendar.time,
                            AvailabilityType.AVAILABLE_THROUGH_BUDGET
                        )
                    )
                }

                // Same rule as kind 18: a null calendarDialog skips showing, and the schedule list
                // holds at most one entry built from the current calendar.
                target.calendarDialog?.apply {
                    showForDate(target.childFragmentManager, selectedDate, schedules, true)
                }
            }
        }
    }

    // Scrolls to the form position only when it is more than 1000px away from the current scroll
    fun invoke(totalDy: Int) {
        when (kind) {
            4 ->
                (target as ProfileDetailsHorizontalBinding).run {
                    val target = totalDy + mainForm.top

                    // With totalDy 200, mainForm.top 1500 and scrollY 500, the target is 1700,
                    // which exceeds 1500, so the view scrolls there over 500 ms; with a target of
                    // 1200 it would stay put.
                    if (target < scrollView.scrollY - 1000 || target > scrollView.scrollY + 1000)
                        scrollView.smoothScrollTo(0, target, 500)
                }
            else -> (target as SevenViewBinding).run {
                // Applies the same 1000-pixel rule and 500 ms scroll as kind 4, using this
                // binding's views as the form and the scroll container.
                val target = totalDy + (g as View).top

                if (target < (h as NestedScrollView).scrollY - 1000 || target > (h as NestedScrollView).scrollY + 1000)
                    (h as NestedScrollView).smoothScrollTo(0, target, 500)
            }
        }
    }
}
