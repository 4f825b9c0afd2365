package app.addcard

import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity

/**
 * The no-argument callbacks of AddCardActivity's form: 0 the back button; 1 the card number and
 * 2 the expiry date filled, so the focus moves on to the next field. Other ids do nothing.
 */
internal class AddCardClickListener(private val activity: AddCardActivity, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.binding.wtilExpiryDate.requestFocus()
            2 -> activity.binding.wtilCvvCard.requestFocus()
        }
    }
}
