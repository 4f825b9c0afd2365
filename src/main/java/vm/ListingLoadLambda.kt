package vm

import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/** The QR button of a guide step: opens the professional's codes with their referral code. */
class ListingLoadLambda(val activity: GuideStepActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).myCodesIntent(UserSingleton.user.professional.referral?.code)
    }
}
