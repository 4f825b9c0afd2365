package app.addcard

import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity

/**
 * The one-argument callbacks of AddCardActivity's form: 0 "what is the CVV" was tapped (the view),
 * so the card picture shows where the CVV is; 1 the card number's error changed (a Boolean): while
 * it has one, the picture points at the card number again.
 */
internal class AddCardListener(private val activity: AddCardActivity, private val action: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> activity.binding.ivCard.loadImageWithSize(R.drawable.ic_cvv_card, R.drawable.ic_cvv_card)
            1 -> if (value == true) {
                activity.binding.ivCard.loadImageWithSize(R.drawable.ic_card_number, R.drawable.ic_card_number)
            }
        }
    }
}
