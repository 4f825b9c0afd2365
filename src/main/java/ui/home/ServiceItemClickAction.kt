/*
 * Routes a tapped client-service list item to a screen, chosen first by kind and then by item
 * type. Kind 0 opens the message flow for a listing, or for a service item the service viewer or
 * request viewer according to its ItemKind. Kind 1 opens the available professional leads and any
 * other kind opens the review flow, and both work only with a ClientService. Each screen uses a
 * different result launcher from the fragment.
 */
package ui.home

import app.model.ActivityNavigator
import app.model.ItemKind
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientListing
import es.zalvivo.webel.models.internal.service.ClientService
import es.zalvivo.webel.models.internal.service.ClientServiceListItem

class ServiceItemClickAction(
    private val serviceFragment: ServiceClientFragment,
    private val kind: Int,
) : (Any) -> Unit {

    private fun handleItem(item: ClientServiceListItem) {
        when (kind) {
            0 -> {
                when (item) {
                    is ClientListing -> {
                        // For a listing, the listing id is passed as showMessage's first argument,
                        // while ServiceContactAction passes the listing's user id there.
                        ServiceClientFragment.showMessage(serviceFragment,
                            item.listingData.listingId,
                            chatId = item.listingData.categoryId
                        )
                    }

                    is ClientService -> {
                        when (item.type) {
                            ItemKind.SERVICE -> {
                                val serviceId = item.id
                                val contractId = item.contractId
                                // A missing binding or context drops the tap, because the return
                                // leaves handleItem.
                                val binding = serviceFragment.binding ?: return
                                ActivityNavigator(serviceFragment.context ?: return, serviceFragment.resultLauncher5).servicesViewerIntent(
                                    serviceId,
                                    contractId = contractId,
                                    hasCalendar = binding.tlService.selectedTabPosition in arrayOf(-1, 0)
                                )
                            }

                            ItemKind.REQUEST -> {
                                val requestId = item.id
                                ActivityNavigator(serviceFragment.context ?: return, serviceFragment.resultLauncher4).requestViewerIntent(
                                    requestId
                                )
                            }

                            else -> {
                                return
                            }
                        }
                    }

                    else -> {
                        return
                    }
                }
            }
            1 -> {
                // Kinds 1 and 2 assume the item is a ClientService, and any other item throws a
                // ClassCastException.
                val serviceId = (item as ClientService).id
                serviceFragment.context?.let { ActivityNavigator(it, serviceFragment.resultLauncher6).availableProfessionalsLeadsIntent(serviceId) }
            }
            else -> {
                val serviceId = (item as ClientService).id
                val contractId = item.contractId
                serviceFragment.context?.let { ActivityNavigator(it, serviceFragment.resultLauncher7).reviewFlowIntent(serviceId, contractId) }
            }
        }
    }

    override fun invoke(p1: Any) {
        // The argument must be a ClientServiceListItem, or this cast throws.
        handleItem(p1 as ClientServiceListItem)
    }
}
