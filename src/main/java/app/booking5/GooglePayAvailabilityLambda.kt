/*
 * Applies a Google Pay readiness result to the budget state, then rebinds the payment cards and
 * re-enables the budget.
 */
package app.booking5

import app.analytics.logTag
import app.analytics.AppLogger
import kotlinx.coroutines.CoroutineScope
import tracking.AnalyticsTracker

class GooglePayAvailabilityLambda(
    private val controller: BudgetSummaryPresenter,
    private val readyToPay: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AppLogger.logWarning(AnalyticsTracker.logTag(), "setGooglePayAvailable: $readyToPay")
        // Readiness is stored only when the ticket offers Google Pay.
        controller.budgetState.ticket?.paymentAvailable?.let {
            if (it.google) controller.budgetState.paymentAvailable.google = readyToPay
        }

        controller.bindCards()
        controller.budgetState.enabled = true
    }
}
