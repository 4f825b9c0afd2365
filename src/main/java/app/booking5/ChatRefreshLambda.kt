/*
 * Coroutine body that calls publishBudget(false) on the presenter, doing the same as
 * ChatLoadLambda.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope

class ChatRefreshLambda(
    private val presenter: BudgetSummaryPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        presenter.publishBudget(false)
    }
}
