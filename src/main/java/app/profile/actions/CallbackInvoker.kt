/*
 * Dispatches a no-argument click to one of the owner adapter's nullable callbacks, picked by the
 * index fixed at construction.
 */
package app.profile.actions

import app.profile.actions.ProfileAdapter as BudgetPresenter

class CallbackInvoker(val owner: BudgetPresenter, val index: Int) : () -> Unit {
    override fun invoke() {
        // Indices 0 to 3 pick fixed callbacks, and any other value, negatives included, calls
        // onSeeAllListingsClick.
        when (index) {
            0 -> owner.onHeaderClick?.invoke()
            1 -> owner.onAvatarClick?.invoke()
            2 -> owner.onRatingClick?.invoke()
            3 -> owner.onVerifyClick?.invoke()
            else -> owner.onSeeAllListingsClick?.invoke()
        }
    }
}
