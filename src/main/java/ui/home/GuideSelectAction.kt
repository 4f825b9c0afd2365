/*
 * Opens the guide index for a selected guide, passing only the guide's type and using the
 * messaging fragment's launcher9.
 */
package ui.home

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.models.internal.guide.Guides

class GuideSelectAction(
    private val context: Context,
    private val messagingFragment: MessagingFragment,
) : (Guides.Guide) -> Unit {
    override fun invoke(guide: Guides.Guide) {
        ActivityNavigator(context, messagingFragment.launcher9).guideIndexIntent(guide.type)
    }
}
