package app.payment

import es.zalvivo.webel.models.internal.payments.Card

/**
 * Callback for a ready card list: it opens the change-card dialog with the service card's id, or
 * with an empty string when the service has no card.
 */
class CardsReadyCallback(private val presenter: ServiceDetailsPresenter) : (ArrayList<Card>) -> Unit {
    override fun invoke(cards: ArrayList<Card>){
        ServiceDetailsPresenter.showChangeCardDialog(presenter, cards, presenter.data.service.card?.id ?: "")
    }
}
