/*
 * Takes a selected Guides.Guide and calls guideIndexIntent with its type on an ActivityNavigator
 * bound to the fragment's secondResultLauncher.
 */
package ui.home

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.AlertFragment
import es.zalvivo.webel.models.internal.guide.Guides

class GuideSelectionHandler(
        private val context: Context,
        private val fragment: AlertFragment
) : (Guides.Guide) -> Unit {

    override fun invoke(guide: Guides.Guide) {
        ActivityNavigator(context, fragment.secondResultLauncher).guideIndexIntent(guide.type)
    }
}
