/*
 * Gates publishing on phone verification. A verified professional cell phone opens the publish
 * dialog; otherwise the navigator starts verification with the presenter's pendingLoadA.
 */
package app.listing4

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton

class VerifyPhoneLambda(
    private val presenter: ListingDetailPresenter,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (UserSingleton.user.professional.cellPhone.isVerified()) {
            presenter.showPublishDialog()
        } else {
            ActivityNavigator(context, presenter.pendingLoadA).phoneVerificationIntent()
        }
    }
}
