package vm

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/**
 * The result of a screen opened from a guide step (code: which step's launcher). A completed
 * action draws the step on screen again, so it shows what changed.
 */
class SnackbarResultHandler(val activity: GuideStepActivity, val code: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        activity.viewModel.currentStep?.let { activity.renderStep(it) }
    }
}
