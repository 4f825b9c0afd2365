/*
 * Callback taking a contract id that opens the review flow, giving the navigator the presenter's
 * pendingLoadC.
 */
package app.listing4

import android.app.Activity
import app.model.ActivityNavigator

class OpenContractLambda(
    private val activity: Activity,
    private val presenter: ListingDetailPresenter
) : (String) -> Unit {
    override fun invoke(contractId: String) {
        ActivityNavigator(activity, presenter.pendingLoadC).reviewFlowIntent(contractId = contractId)
    }
}
