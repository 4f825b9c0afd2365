package vm

import android.app.Activity
import android.view.View
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/**
 * The guide step screen's top buttons: action 0 (back) goes to the previous step, or leaves the
 * guide from the step it was entered on; any other action (exit) leaves the guide at once.
 */
class NavigationClickListener(
    private val activity: GuideStepActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            activity.exitActivity()
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
