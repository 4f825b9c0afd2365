package selection

import android.view.View
import app.model.ActivityNavigator
import app.model.SupportTopic
import es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup.SelectBusinessOrWorkGroupActivity

/**
 * The work-group card: opens the contact form on the work-group request topic; its result comes
 * back through the screen's activityResultLauncher.
 */
class WorkGroupClickListener(private val activity: SelectBusinessOrWorkGroupActivity) : (View) -> Any? {
    override fun invoke(view: View): Any? =
        ActivityNavigator(activity, activity.activityResultLauncher)
            .contactUsIntent(SupportTopic.RequestWorkGroup, null, null, null)
}
