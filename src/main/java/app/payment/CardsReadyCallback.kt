package app.payment

class CardsReadyCallback(private val presenter: ServiceDetailsPresenter) {
    operator fun invoke(cards: ArrayList<*>){
        // With no current card, an empty id is passed as the selected card.
        ServiceDetailsPresenter.showChangeCardDialog(presenter, cards, presenter.data.service.card?.id ?: "")
    }
}
