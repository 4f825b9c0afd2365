/*
 * A no-argument callback that builds a SnackbarBuilder for the activity and calls
 * myClientBalanceIntent on it.
 */
package canceldate

import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import app.model.ActivityNavigator as SnackbarBuilder

internal class ShowCancelDialogLambda(private val activity: CancelDateActivity) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(activity).myClientBalanceIntent()
    }
}
