/*
 * Action for the card selector's extra rows, chosen by caseIndex. 0 reports "addCard" to the
 * dialog's listener. Any other value makes Google Pay the user's favourite method and reports
 * "changeFavoriteCard". Both branches then dismiss the dialog.
 */
package app.payments.adapter

import es.zalvivo.webel.core.singletons.UserSingleton

import app.model.PaymentMethodType

class AddCardAction(
    val owner: CardSelectorDialog,
    val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                owner.listener?.onResult(null, "addCard")
                owner.dismiss()
            }

            else-> {
                // The shared user is updated before the listener is told, so the listener sees the
                // new favourite.
                UserSingleton.user.client.favoriteCard = "googlepay"
                UserSingleton.user.client.favoriteMethodType = PaymentMethodType.GOOGLE_PAY
                owner.listener?.onResult(null, "changeFavoriteCard")
                owner.dismiss()
            }

        }
    }
}
