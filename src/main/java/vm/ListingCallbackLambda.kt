package vm

import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/** The end of a share started from a guide step (kind 0: the referral message): loading is hidden. */
class ListingCallbackLambda(val activity: GuideStepActivity, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shared: Boolean) {
        activity.setLoadingOnUi(false)
    }
}
