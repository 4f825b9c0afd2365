package app.addcard

import android.view.View
import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity

/**
 * Shows, above the form, the card picture that points at the field taking focus: 0 the card
 * number, 1 the expiry date, 2 the CVV. Losing focus changes nothing.
 */
internal class AddCardFocusListener(private val activity: AddCardActivity, private val field: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        val image = when (field) {
            0 -> R.drawable.ic_card_number
            1 -> R.drawable.ic_expiration_card
            else -> R.drawable.ic_cvv_card
        }
        activity.binding.ivCard.loadImageWithSize(image, image)
    }
}
