/*
 * Click handler, passed around as a plain function, for support action items: a CONTACT item shows
 * a dialog on the activity, and any other item is stored in SupportActionsSingleton before the
 * details screen opens with the activity's actions title.
 */
package app.support.actions

import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.domain.support.supportSectionsOptions.SupportSectionsOptionsActivity
import es.zalvivo.webel.models.internal.SupportActions
import app.model.ActivityNavigator
import app.model.SupportTopic2 as SupportTopic
import app.model.showDialog
class SupportActionClickAction(
    val activity: SupportSectionsOptionsActivity
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // Throws ClassCastException for any item that is not a SupportActions.
        val section = item as SupportActions

        if (section.type == SupportTopic.CONTACT) {
            activity.showDialog()
            return
        }

        SupportActionsSingleton.hydrateSupportAction(section)
        ActivityNavigator(activity).supportSectionsOptionsDetailsIntent(activity.model.actions.title)
    }
}
