package vm

import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/** Receives the loaded link of the listing and shares it with the referral message. */
class StringResultLambda(val activity: GuideStepActivity, val listingId: String) : (String) -> Unit {
    override fun invoke(deepLink: String) {
        GuideStepActivity.shareReferralMessage(activity, listingId, deepLink)
    }
}
