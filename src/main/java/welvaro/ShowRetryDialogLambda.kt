package welvaro

import app.model.ActivityNavigator
import app.model.TransitionType as ScrollDirection
import es.zalvivo.webel.domain.payments.promotions.welvaRo.WelvaRoActivity

/**
 * Retries by reopening the boost profile screen for a result, with no scroll animation.
 */
class ShowRetryDialogLambda(
    private val activity: WelvaRoActivity
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity, transitionType = ScrollDirection.NONE).welvaRoIntent()
    }
}
