/*
 * Forwards each invocation to WebelContractStatus.handleStatusAction with the status component
 * given at construction.
 */
package app.ui2

import es.zalvivo.webel.components.WebelContractStatus

class ContractStatusAction2(private val parent: WebelContractStatus) : () -> Unit {

    override fun invoke() {
        WebelContractStatus.handleStatusAction(parent)
    }
}
