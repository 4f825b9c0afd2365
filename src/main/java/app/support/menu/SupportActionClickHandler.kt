/*
 * Turns a clicked support action into navigation, building a fresh ActivityNavigator over the
 * support sections activity on each call.
 */
package app.support.menu

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.support.supportSections.SupportSectionsActivity
import es.zalvivo.webel.models.internal.SupportActions

class SupportActionClickHandler(
    private val activity: SupportSectionsActivity
) : (SupportActions) -> Unit {

    override fun invoke(action: SupportActions) {
        ActivityNavigator(activity).supportSectionsOptionsIntent(action)
    }
}
