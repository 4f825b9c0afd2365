/*
 * Does exactly what ShowDialogLambda does: builds a transition-free ActivityNavigator and requests
 * the boost-profile intent.
 */
package boostprofile

import app.model.ActivityNavigator
import app.model.TransitionType as ScrollDirection
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class ShowRetryDialogLambda(
    private val activity: BoostProfileActivity
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity, transitionType = ScrollDirection.NONE).boostProfileIntent()
    }
}
