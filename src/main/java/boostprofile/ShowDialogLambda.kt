/*
 * No-argument handler that asks a transition-free ActivityNavigator for the boost-profile intent.
 */
package boostprofile

import app.model.ActivityNavigator
import app.model.TransitionType as ScrollDirection
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class ShowDialogLambda(
    private val activity: BoostProfileActivity
) : () -> Unit {
    override fun invoke() {
        // A new navigator is created on each call.
        ActivityNavigator(activity, transitionType = ScrollDirection.NONE).boostProfileIntent()
    }
}
