/*
 * Passes a listing string to the owner's onListingClick when index is 0, and otherwise to
 * onListingMoreClick.
 */
package app.profile.actions

import app.profile.actions.ProfileAdapter as BudgetPresenter

class TextCallbackForwarder(val owner: BudgetPresenter, val index: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        // Any nonzero index, negatives included, goes to the more-click callback.
        when (index) {
            0 -> owner.onListingClick?.invoke(text)
            else -> owner.onListingMoreClick?.invoke(text)
        }
    }
}
