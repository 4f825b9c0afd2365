/*
 * Factory that builds a new object on each invoke, chosen by the index fixed at construction.
 * Indices 0 to 3 map to fixed types, and any other index yields BudgetActiveViewHolder.
 */
package app.badges

import app.favorites2.EventDetailsState
import bookingslist.BookingsListModel
import splashflow.BudgetActiveViewHolder
import agendasynchronization.EmptyStateViewHolder
class SessionStepFactory(private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> BookingsListModel()
            1 -> EventDetailsState()
            2 -> EmptyStateViewHolder()
            3 -> LinkClickListener()
            else -> BudgetActiveViewHolder()
        }
    }

    /**
     * One shared factory per index from 0 to 4. Sharing the factory is harmless, because every
     * invoke still returns a fresh instance.
     */
    companion object {
        val bookingsList: SessionStepFactory = SessionStepFactory(0)
        val eventDetails: SessionStepFactory = SessionStepFactory(1)
        val emptyState: SessionStepFactory = SessionStepFactory(2)
        val linkClick: SessionStepFactory = SessionStepFactory(3)
        val budgetActive: SessionStepFactory = SessionStepFactory(4)
    }
}
