/*
 * One callback type in which the mode picks how an untyped value is handled. Mode 0 applies a
 * picked start date. Mode 1 opens the card selector with a list. Any other mode expects a Boolean
 * and refreshes the bottom bar.
 */
package app.booking5

import es.zalvivo.webel.components.WebelServiceDate as RequestDateView
import app.util.AppUtils
import java.util.ArrayList
import java.util.Date

class ScheduleUpdateLambda(
    private val presenter: BudgetSummaryPresenter,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null value means that no date was picked, so nothing changes.
                val startDate = value as Date? ?: return
                val currentStartDate = presenter.budgetState.bookingData.serviceData.startDate
                // Picking the same day as the current start date is ignored, which avoids a
                // needless republish.
                if (currentStartDate != null && AppUtils.isSameDayDates(currentStartDate, startDate)) {
                    return
                }
                presenter.budgetState.bookingData.serviceData.startDate = startDate
                // Only the first date card among the presenter's card views is updated, and if
                // there is none, the view update is skipped.
                val requestDateViews = presenter.cardViews.filterIsInstance<RequestDateView>().firstOrNull()
                requestDateViews?.setEditableStartDate(startDate)
                // The budget is republished only after the new date has been stored in
                // serviceData.
                presenter.launchCoroutine(ChatLoadLambda(presenter))
            }
            1 -> {
                // The value must be an ArrayList here, and any other type fails the cast.
                presenter.openCardSelector(value as ArrayList<*>)
            }
            else -> {
                value as Boolean
                presenter.updateBottomBar()
                // Loading is cleared after the bottom bar has been updated.
                presenter.setLowerBarLoading(false)
            }
        }
    }
}
