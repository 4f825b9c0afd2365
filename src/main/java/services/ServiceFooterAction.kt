package services

import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientServiceListItem
import ui.home.ServiceContactAction

/** The client-service list's footer tap: the item's professional is contacted. */
class ServiceFooterAction(private val serviceFragment: ServiceClientFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        ServiceContactAction(serviceFragment).invoke(item as ClientServiceListItem)
    }
}
