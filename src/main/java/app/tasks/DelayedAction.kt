package app.tasks

import app.booking5.BudgetSummaryPresenter

/**
 * A deferred step a screen posts on its root view, chosen by [caseId], run on [target].
 */
class DelayedAction(private val target: Any, private val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            // The cart, once its placeholders are laid out: the bottom banner is shown.
            5 -> (target as BudgetSummaryPresenter).showBanner()
        }
    }
}
