/*
 * Turns one of several screen actions into a zero-argument click callback. The id, receiver and
 * param are all fixed at construction, and invoke selects a branch by id. Each branch casts
 * receiver and param to the types that id expects and hands them to that screen's own methods:
 * navigation, result listeners, chat openers, a result dialog or a coroutine task. An id with no
 * branch does nothing, because the when has no else.
 */
package app.dispatch

import app.dispatch.SevenViewBinding
import animation.AnimationWrapper
import android.content.Context
import app.availability.LeadDescriptionFragment
import app.booking4.DetailsProfessionalController
import app.booking4.OnContactConfirmed
import app.availability.WeeklyScheduleFragment
import app.availability.WeeklyServiceScheduleFragment
import app.bindings.AddEventBinding
import app.data.AvailabilityBinding
import app.data.TextStyler
import app.payment.CardsLoadTask
import app.payment.ServiceDetailsPresenter
import app.util.AppUtils
import app.util.StringManagerProvider
import com.cyvazo.AppHelpers
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.service.Contract
import es.zalvivo.webel.models.internal.service.NeedCardValidation
import canceldate.CancelDateActionLambda
import canceldate.ShowCancelDialogLambda
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * The app's own branches of app.action.ClickAction, which stays out of the build (its ids above 28
 * are kotlin-reflect internals): a click action selected by [id], working on the captured
 * [receiver] and [param]. 1: a category picked from the search dialog; 7: contacting the
 * professional of the professional details (login first when needed); 9: the lead description;
 * 11: the weekly schedule of the booking modal; 12: the weekly service schedule; 13, 14: a budget
 * chat for a disabled date; 18: the cancelled
 * service dialog; 26: the claim of a contract; 27: the card validation of ServiceDetailsPresenter.
 */
class ClickAction(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val param: Any?
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Nothing checks that receiver and param match the id; a wrong pairing throws
     * ClassCastException at the first cast of the branch.
     */
    override fun invoke() {
        when (id) {
            1 -> {
                val category = receiver as Category
                // A category that is not a category table navigates straight to it. A table
                // instead reruns the search with the work area and then starts a search with all
                // three arguments null.
                if (!category.isCategoryTable()) {
                    SearchClientFragment.navigateToCategory(param as SearchClientFragment, category)
                } else {
                    (param as SearchClientFragment).apply {
                        searchWithWorkArea()
                        startSearch(null, null, null)
                    }
                }
            }
            // pendingLogin is set on the controller's state before requireLogin runs. The
            // confirmation callback gets the context from param and the controller itself.
            7 -> (receiver as DetailsProfessionalController).apply {
                state.pendingLogin = true
                requireLogin(OnContactConfirmed(param as Context, this))
            }
            // The text comes from the binding's e field read as a TextInputEditText. With no
            // listener attached, the typed description is dropped.
            9 -> (receiver as LeadDescriptionFragment).apply {
                listener?.onResult(
                    ((param as SevenViewBinding).e as TextInputEditText).text.toString(),
                    "leadsDescriptionSelected"
                )
            }
            // clear followed by addAll replaces scheduledSlots with the selector's current picks
            // instead of appending them. The same list object then goes to the listener under the
            // key weeklyScheduleSelected.
            11 -> (receiver as WeeklyScheduleFragment).apply {
                scheduledSlots.clear()
                scheduledSlots.addAll(
                    (param as AvailabilityBinding).recurrentScheduleSelector.getSelectedSchedules()
                )
                listener?.onResult(scheduledSlots, "weeklyScheduleSelected")
            }
            // Same replacement as id 11, but no listener is told. updateNextButton receives
            // whether anything is selected; for example, it gets false after the user deselects
            // every day.
            12 -> (receiver as WeeklyServiceScheduleFragment).apply {
                selectedSchedules.clear()
                selectedSchedules.addAll(
                    ((param as AddEventBinding).recurrentScheduleSelector as WebelRecurrentScheduleSelector).getSelectedSchedules()
                )
                updateNextButton(selectedSchedules.isNotEmpty())
            }
            // Builds the budget-request greeting from the string template, filling in the
            // professional name from the booking data and the tapped date from param, and opens a
            // chat with that text.
            13 -> (receiver as BookingFlowModal).apply {
                val formatter = StringManagerProvider.provide()
                startChat(
                    formatter.formatTemplate(
                        formatter.getText(R.string.hello_professional_i_would_receive_budget_date),
                        StringManager.StringManagerVariables(
                            professionalName = AppHelpers.professionalName(flowModel.bookingData),
                            bookingDate = param as Date
                        )
                    )
                )
            }
            // Same greeting as id 13, but for the old booking flow: the name comes from model
            // instead of flowModel, and the text goes to openChat.
            14 -> (receiver as OldBookingFlowActivity).apply {
                val formatter = StringManagerProvider.provide()
                openChat(
                    formatter.formatTemplate(
                        formatter.getText(R.string.hello_professional_i_would_receive_budget_date),
                        StringManager.StringManagerVariables(
                            professionalName = AppHelpers.professionalName(model.bookingData),
                            bookingDate = param as Date
                        )
                    )
                )
            }
            // The animation wrapper is ended before the dialog is built. The dialog is then shown
            // for every user type; only its message differs.
            18 -> {
                (receiver as AnimationWrapper).end()
                val activity = param as CancelDateActivity
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.have_correctly_canceled_the_service)
                // Clients get a styled message with links to the cancellation dialog and to the
                // policy; other users get a plain processed message.
                if (activity.cancelModel.isClient()) {
                    val text = TextStyler(activity, R.string.cancellation_processed_correctly_we_notified)
                    text.appendStyled(R.string.cancellation_policy, R.style.RobotoSemiBold14Client)
                    text.appendStyled(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        R.style.RobotoBold14Client
                    )
                    text.setBold(R.string.cancellation_processed_correctly_we_notified_bold)
                    text.appendClickable(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        ShowCancelDialogLambda(activity)
                    )
                    // Three CancelDateActionLambda instances share the activity and differ only by
                    // code: 5 for the policy link, 6 for the negative button and 7 passed to show.
                    text.appendClickable(R.string.cancellation_policy, CancelDateActionLambda(activity, 5))
                    dialog.setMessage(text.build())
                } else {
                    dialog.setMessage(R.string.processed_cancellation)
                }
                dialog.q(R.raw.service_correctly_canceled)
                dialog.setNegativeButton(R.string.understood, onClick = CancelDateActionLambda(activity, 6))
                dialog.show(CancelDateActionLambda(activity, 7))
            }
            // Only the contract's id reaches openClaim, not the Contract object itself.
            26 -> ServiceDetailsPresenter.openClaim(
                receiver as ServiceDetailsPresenter,
                (param as Contract).id
            )
            // When the presenter has no context, nothing happens: no loading message is shown and
            // no task starts.
            27 -> (receiver as ServiceDetailsPresenter).apply {
                val card = (param as NeedCardValidation).card
                getContext()?.also {
                    // The message is shown before the coroutine launches. Inside the lambda,
                    // this@apply is the presenter, and it is the context that the card task
                    // receives.
                    AppUtils.showMessage(this, true)
                    launchCoroutine { CardsLoadTask(it, this@apply, card).run() }
                }
            }
        }
    }
}
