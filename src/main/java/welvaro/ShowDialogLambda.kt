package welvaro

import app.model.ActivityNavigator
import app.model.TransitionType as ScrollDirection
import es.zalvivo.webel.domain.payments.promotions.welvaRo.WelvaRoActivity

/**
 * Reopens the boost profile screen for a result, with no scroll transition.
 */
class ShowDialogLambda(
    private val activity: WelvaRoActivity
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity, transitionType = ScrollDirection.NONE).welvaRoIntent()
    }
}
