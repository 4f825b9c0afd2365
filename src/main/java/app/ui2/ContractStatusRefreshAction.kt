/*
 * Wraps a status refresh of the given component as a no-argument callback.
 */
package app.ui2

import es.zalvivo.webel.components.WebelContractStatus

class ContractStatusRefreshAction(val status: WebelContractStatus) : () -> Unit {
    override fun invoke() {
        WebelContractStatus.refreshStatus(status)
    }
}
