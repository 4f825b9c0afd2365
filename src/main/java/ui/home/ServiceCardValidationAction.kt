/*
 * Starts the card-change confirmation for a service that needs card validation. It first records
 * the service id and the card from the service's validation tag on the fragment. It then shows a
 * dialog whose positive button continues through ContinueServiceAction kind 1 with that card.
 */
package ui.home

import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientService
import es.zalvivo.webel.models.internal.service.ClientServiceListItem
import app.model.ButtonStyle
import com.google.firebase.messaging.AlertDialogBuilder

class ServiceCardValidationAction(
    private val serviceFragment: ServiceClientFragment,
) : (ClientServiceListItem) -> Unit {
    override fun invoke(item: ClientServiceListItem) {
        // Only ClientService items are accepted, and any other list item fails this cast.
        val service = item as ClientService
        // The fragment fields are set before the dialog and even when there is no context to show
        // it, so they keep this service's values afterwards.
        serviceFragment.serviceId = service.id
        val cardId = service.tags.needCardValidation.card
        serviceFragment.selectedCardId = cardId
        serviceFragment.context?.let { current ->
            val dialog = AlertDialogBuilder.create(
                current,
                R.string.change_service_card_dialog_title,
                R.string.change_service_card_dialog_text
            )
            dialog.setNegativeButton(R.string.go_back, onClick = CreatorLambda.UNIT_EMPTY_A::invoke)
            dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
            dialog.setPositiveButton(R.string.continue_str, ContinueServiceAction(serviceFragment, cardId, 1))
            dialog.setPositiveStyle(ButtonStyle.NORMAL)
            dialog.show(CreatorLambda.UNIT_EMPTY_B::invoke)
        }
    }
}
