/*
 * Callback that, when invoked, calls openAvailableProfessionalsLeads with the given searching
 * professional's request id.
 */
package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.Client

class SearchingProfessionalOpenAction(
    val activity: HomeActivity,
    val professional: Client.SearchingProfessional,
) : () -> Unit {
    override fun invoke() {
        activity.openAvailableProfessionalsLeads(professional.requestId)
    }
}
