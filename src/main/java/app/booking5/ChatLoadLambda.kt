/*
 * Coroutine body that calls publishBudget(false). ScheduleUpdateLambda launches it after a new
 * start date has been stored.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope

class ChatLoadLambda(
    private val presenter: BudgetSummaryPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        presenter.publishBudget(false)
    }
}
