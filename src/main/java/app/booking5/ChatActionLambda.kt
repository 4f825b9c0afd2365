/*
 * Maps a fixed integer action id to one call on BudgetSummaryPresenter, so that a single callback
 * class can serve many buttons and dialogs. The id is set at construction and read only when
 * invoke runs. Ids outside 0 to 18 finish the screen with an empty result. Id 8 opens a start-date
 * picker and passes the chosen date to ScheduleUpdateLambda in mode 0, which stores it and
 * republishes the budget.
 */
package app.booking5

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.webel.util.ProfileRepository
import tracking.AnalyticsTracker
import app.ui.helpers.BaseListActivity
import app.util.AppUtils
import java.util.Calendar
import java.util.Locale

class ChatActionLambda(
    private val presenter: BudgetSummaryPresenter,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> presenter.openAddressEditor(null, false)
            1 -> presenter.payWithGooglePay()
            2 -> presenter.openPaymentMethodSelector()
            3 -> presenter.onChangeCard(false)
            4 -> presenter.reloadTicket()
            5 -> presenter.onChangeCard(false)
            6, 7 -> presenter.onConfirmClick()
            8 -> {
                // Without a context, action 8 does nothing, and no dialog is shown.
                val context = presenter.getContext() ?: return
                val startDate = presenter.budgetState.getCalendar()
                val budgetState = presenter.budgetState
                // Latest selectable date: end of the current week, one year ahead
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                // With Monday (2) as the first day of the week, setting DAY_OF_WEEK (field 7) to
                // Sunday moves to the Sunday that closes that week; for a Wednesday start date
                // this is four days later, and a year is then added.
                calendar.firstDayOfWeek = 2
                calendar.time = budgetState.getCalendar().time
                calendar.set(7, Calendar.SUNDAY)
                calendar.add(Calendar.YEAR, 1)
                val arrayDaysFromSchedule = presenter.budgetState.bookingData.serviceData.getArrayDaysFromSchedule()
                // Mode 0 makes the picker's result update the service start date.
                val f = ScheduleUpdateLambda(presenter, 0)
                ProfileRepository.showStartDateCalendarDialog(
                    context as BaseListActivity,
                    startDate,
                    calendar,
                    arrayDaysFromSchedule,
                    false,
                    f
                )
            }
            9 -> presenter.chooseAddress(true, false)
            10 -> presenter.openNewAddress()
            11 -> presenter.chooseAddress(false, false)
            12 -> {
                AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.APP_ADD_PAYMENT_METHOD_CLICK)
                presenter.openPaymentMethodSelector()
            }
            13, 14 -> presenter.reloadTicket()
            15 -> {
                // Returns the budget's message id to the calling screen under the "messageId"
                // extra.
                presenter.finishWithResult(Intent().putExtra("messageId", presenter.budgetState.messageId))
            }
            16 -> presenter.chooseAddress(true, true)
            17 -> AppUtils.openHelp(presenter)
            // Asks the calling screen, through the "goTo" extra, to go to date selection.
            18 -> presenter.finishWithResult(Intent().putExtra("goTo", "selectDate"))
            else -> AppUtils.finishWithEmptyResult(presenter)
        }
    }
}
