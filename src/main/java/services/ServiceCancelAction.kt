package services

import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientServiceListItem
import ui.home.ServiceCardValidationAction

/**
 * The client-service list's payment-validation tap (the adapter reports it as its cancel click):
 * the item, a ClientService, goes to the card validation dialog.
 */
class ServiceCancelAction(private val serviceFragment: ServiceClientFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        ServiceCardValidationAction(serviceFragment).invoke(item as ClientServiceListItem)
    }
}
