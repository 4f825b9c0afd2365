package app.booking4

import app.model.ActivityNavigator
import es.zalvivo.webel.core.bases.activities.BaseActivity

class OpenContract(
    private val context: BaseActivity<*>,
    private val presenter: DetailsProfessionalController
) : (String) -> Unit {
    override fun invoke(contractId: String) {
        // The review flow's result goes to the presenter's reviewLauncher.
        ActivityNavigator(context, presenter.reviewLauncher).reviewFlowIntent(contractId = contractId)
    }
}
