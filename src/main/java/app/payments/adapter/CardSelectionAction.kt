/*
 * Handles taps in the card selector, chosen by caseIndex. Index 0 receives a Card and either just
 * closes the dialog or saves that card as the user's favourite, tells the listener and closes. Any
 * other index receives a View and only dismisses.
 */
package app.payments.adapter

import android.view.View

import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.payments.Card

import app.model.PaymentMethodType

class CardSelectionAction(
    val owner: CardSelectorDialog,
    val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val card = p1 as Card
                // Example: selectedCardId is "a". Tapping card "a" with keepOpenOnSelect false
                // only dismisses. With keepOpenOnSelect true, or tapping card "b", the card is
                // saved as favourite, reported and the dialog still dismissed.
                if(card.id == owner.selectedCardId && !owner.keepOpenOnSelect){
                    owner.dismiss()
                } else {
                    UserSingleton.user.client.favoriteCard = card.id
                    UserSingleton.user.client.favoriteMethodType = PaymentMethodType.CARD
                    owner.listener?.onResult(card, "changeFavoriteCard")
                    owner.dismiss()
                }
            }

            else -> {
                // The cast throws ClassCastException if p1 is not a View.
                p1 as View
                owner.dismiss()
            }

        }
    }
}
