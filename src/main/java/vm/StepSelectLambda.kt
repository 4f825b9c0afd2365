package vm

import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step

/** Once the referral code has been obtained, the step is drawn again so that it shows it. */
class StepSelectLambda(val activity: GuideStepActivity, val step: Step) : () -> Unit {
    override fun invoke() {
        activity.renderStep(step)
    }
}
