/*
 * Passes a tapped service or listing to ServiceClientFragment.showMessage with the ids that item
 * type carries. A service supplies its repeat tag's professional id and category id, and a listing
 * supplies its user id and category id. In both cases the category id goes in as chatId. Any other
 * item type does nothing.
 */
package ui.home

import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientListing
import es.zalvivo.webel.models.internal.service.ClientService
import es.zalvivo.webel.models.internal.service.ClientServiceListItem

class ServiceContactAction(
    private val serviceFragment: ServiceClientFragment,
) : (ClientServiceListItem) -> Unit {
    override fun invoke(item: ClientServiceListItem) {
        when (item) {
            is ClientService -> {
                ServiceClientFragment.showMessage(serviceFragment,
                    proposalId = item.tags.repeat.professionalID,
                    chatId = item.tags.repeat.categoryID
                )
            }
            is ClientListing -> {
                ServiceClientFragment.showMessage(serviceFragment,
                    proposalId = item.listingData.userId,
                    chatId = item.listingData.categoryId
                )
            }
            else -> return
        }
    }
}
