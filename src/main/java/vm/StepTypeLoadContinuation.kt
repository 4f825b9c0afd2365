package vm

import api.sync.fetchPart
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Run when the last step of a guide is passed: tells the server the professional handbook part
 * reached, the guide's type value, as the guide migration does. Errors are not shown.
 */
class StepTypeLoadContinuation(
    val activity: GuideStepActivity,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetchPart(activity, activity.viewModel.guide.type.value)
    }
}
