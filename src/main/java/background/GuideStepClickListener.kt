package background

import android.view.View
import es.zalvivo.webel.components.guidesProgressBar.WebelGuideStep
import es.zalvivo.webel.models.internal.guide.Guides

/**
 * Tap on a WebelGuideStep card: hands the guide it shows to the step's callback.
 */
class GuideStepClickListener(
    private val guideStep: WebelGuideStep,
    private val guide: Guides.Guide
) : (View) -> Unit {
    override fun invoke(view: View) {
        guideStep.onStepClickCallback?.invoke(guide)
    }
}
