/*
 * Opens the available-professionals leads screen for one searching professional's request through
 * the fragment's banner launcher. If the fragment has no context, the action returns without doing
 * anything.
 */
package ui.home

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.models.Client

class ProfessionalRequestAction(
    private val fragment: SearchClientFragment,
    private val professional: Client.SearchingProfessional,
) : () -> Unit {
    override fun invoke() {
        val requestId = professional.requestId
        ActivityNavigator(
            fragment.context ?: return,
            fragment.bannerLauncher,
        ).availableProfessionalsLeadsIntent(requestId)
    }
}
