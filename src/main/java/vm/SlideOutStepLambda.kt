package vm

import es.zalvivo.webel.components.guidesProgressBar.GuideProgressBar
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step

/**
 * Runs when the content has slid out to the left on the way forward: the progress bar moves to the
 * next step's number and that step is drawn.
 */
class SlideOutStepLambda(
    val activity: GuideStepActivity,
    val numSteps: Int,
    val stepNumber: Int,
    val step: Step,
) : () -> Unit {
    override fun invoke() {
        (activity.binding.pgi as GuideProgressBar).updateProgress(
            numSteps, stepNumber, false, activity.viewModel.guide.color, false, null
        )
        activity.renderStep(step)
    }
}
