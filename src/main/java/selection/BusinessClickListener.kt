package selection

import android.view.View
import app.model.ActivityNavigator
import app.model.SupportTopic
import es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup.SelectBusinessOrWorkGroupActivity

/**
 * The business option: opens the contact form on the business-profile request topic; its result
 * comes back through the screen's activityResultLauncher.
 */
class BusinessClickListener(private val activity: SelectBusinessOrWorkGroupActivity) : (View) -> Any? {
    override fun invoke(view: View): Any? =
        ActivityNavigator(activity, activity.activityResultLauncher)
            .contactUsIntent(SupportTopic.RequestBusinessProfile, null, null, null)
}
