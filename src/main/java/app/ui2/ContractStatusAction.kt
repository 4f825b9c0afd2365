/*
 * Callable that passes its stored status to WebelContractStatus.onActionClicked on each invoke.
 */
package app.ui2

import es.zalvivo.webel.components.WebelContractStatus

class ContractStatusAction(
    private val status: WebelContractStatus,
) : () -> Unit {

    override fun invoke() {
        WebelContractStatus.onActionClicked(status)
    }

}
