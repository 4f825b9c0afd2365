/*
 * Rebinds the presenter's cards and only then marks the budget state as loaded.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope

class ClearStateLambda(private val presenter: BudgetSummaryPresenter) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      presenter.bindCards();
      presenter.budgetState.loaded = true;
   }
}
