package veltevo

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.service.cancellation.velteVo.VelteVoActivity

/**
 * Despite its name, this opens the client balance screen.
 */
class ShowConfirmationDialogAction(private val activity: VelteVoActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).myClientBalanceIntent()
    }
}
