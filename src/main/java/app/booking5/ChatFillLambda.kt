/*
 * Chooses between two feedback paths by fillMode. When fillMode is true, it shows message 28 in
 * normal fill mode through AppUtils. When it is false, it puts the lower bar into its loading
 * state.
 */
package app.booking5

import app.changelog.FillMode
import app.util.AppUtils

class ChatFillLambda(
    private val presenter: BudgetSummaryPresenter,
    private val fillMode: Boolean
) {

    fun invoke() {
        if (fillMode) {
            AppUtils.showMessage(presenter, true, FillMode.NORMAL_FILL, 28)
        } else {
            presenter.setLowerBarLoading(true)
        }
    }
}
