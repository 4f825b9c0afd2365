package cards

import app.model.ActivityNavigator
import es.zalvivo.webel.components.WebelContractStatus

/**
 * The "see my balance" button of a contract status card (cancelled, rejected or expired
 * request, all refunded to the balance): opens the client's balance.
 */
class CancelledBalanceClick(private val status: WebelContractStatus) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(status.context).myClientBalanceIntent()
    }
}
