/*
 * Opens the step screen for a step picked on the guide index, passing the current guide's type and
 * the step's position as extras.
 */
package app.guide

import android.content.Intent
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.guide.guideIndex.GuideIndexActivity
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import es.zalvivo.webel.models.internal.guide.Guides

class OpenGuideStepAction(private val activity: GuideIndexActivity) :
    (Guides.Guide.Step) -> Unit {
    override fun invoke(step: Guides.Guide.Step) {
        val navigator = ActivityNavigator(activity, activity.resultLauncher)
        val guideType = activity.dataModel.guide.type
        // The position is one less than the step's index in the guide's list, so the step at index
        // 2 is sent as 1 and the first step as -1.
        val guideStepIndex = activity.dataModel.guide.steps.indexOf(step) - 1
        val intent = Intent(navigator.context, GuideStepActivity::class.java)
        intent.putExtra("guideType", guideType)
        intent.putExtra("guideStepIndex", guideStepIndex)
        navigator.launch(intent)
    }
}
