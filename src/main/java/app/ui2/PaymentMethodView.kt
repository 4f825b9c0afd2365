/*
 * A payment-method panel that starts veiled and is revealed by bindCards. showCards binds a given
 * card list directly, or passes an empty one to CardsFetchCoroutine on the IO dispatcher.
 * bindCards picks one of three states: Google Pay, a single card, or an add-payment prompt. It
 * writes the chosen method back to UserSingleton's client and reports emptiness through the
 * empty-card callback. Availability and callbacks are read when bindCards runs, so they should be
 * set before it is called.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ProfileDescriptionBinding
import kotlin.collections.randomOrNull as getRandomElement
import app.data.TextStyler as LocalizeTextStyler
import app.dimens.gone
import app.dimens.initVeil
import app.dimens.setOnSafeClickListener
import app.dimens.defaultTouchListener as touchListener
import app.dimens.visible
import app.model.PaymentMethodType
import app.model.getThemeColor100
import app.model.isClientUser
import helpers.PreferencesHelper.setLocalizedText
import app.ui.helpers.BaseListActivity
import com.cyvazo.android.core.api.extension.isSensitive
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.ticket.Ticket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class PaymentMethodView(context: BaseListActivity) : ConstraintLayout(context) {

    private val binding = ProfileDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only card is set here; the other flags keep PaymentAvailable's defaults. Replacing this
     * through setPaymentAvailable does not redraw the panel; it only affects the next bindCards.
     */
    var paymentAvailable = Ticket.PaymentAvailable().apply {
        card = true
    }
        private set

    /**
     * This is the caller's preference for the edit link. The empty-prompt branch hides the link
     * regardless of this value.
     */
    private var editVisible = true
    /**
     * This starts true, matching the veiled state before any cards are bound.
     */
    private var emptyCards = true

    /** No card and no Google Pay is shown: the add-payment prompt is up. */
    val isEmpty: Boolean
        get() = emptyCards
    var createCardCallback: (() -> Unit)? = null
    private var editCardCallback: ((ArrayList<Card>) -> Unit)? = null
    private var emptyCardCallback: ((Boolean) -> Unit)? = null

    init {
        // The veil stays up until bindCards calls unVeil.
        binding.vlVeil.initVeil()
        binding.vlVeil.veil()
        binding.txtCardNumber.isSensitive = true
    }

    /**
     * With the default empty list, nothing is bound here. The work is handed to
     * CardsFetchCoroutine in a new IO-dispatcher coroutine.
     */
    fun showCards(cards: ArrayList<Card> = ArrayList(), cardId: String? = null) {
        if (cards.isNotEmpty())
            bindCards(cardId, cards)
        else
            CoroutineScope(Dispatchers.IO).launch { CardsFetchCoroutine(this@PaymentMethodView, cards, cardId) }
    }

    fun updateEditVisibility() {
        binding.txtEdit.visibility = if (editVisible) VISIBLE else GONE
    }

    fun bindCards(cardId: String?, cards: ArrayList<Card>) {
        val localizeTextStyler = LocalizeTextStyler(context, binding.txtEdit, R.string.edit)
        localizeTextStyler.highlight(R.string.edit)
        localizeTextStyler.setStyle(R.string.edit, if (context.isClientUser())
            R.style.RobotoSemiBold18Client
        else
            R.style.RobotoSemiBold18Professional
        )
        localizeTextStyler.applyStyles()
        binding.txtEdit.setTextColor(context.getThemeColor100())
        binding.txtEdit.touchListener()
        // The edit callback receives the same list that was bound, not a fresh copy.
        binding.txtEdit.setOnSafeClickListener {
            editCardCallback?.invoke(cards)
        }
        binding.vlVeil.unVeil()
        // The stored favorite type is read here, before the branches below overwrite it.
        val payType = UserSingleton.user.client.favoriteMethodType
        // Requested card first, then the favorite one, then any other card of the list.
        val card: Card? = cards.firstOrNull {it.id == cardId} ?: cards.firstOrNull { it.favorite } ?: cards.getRandomElement()
        // Example: with favorite type GOOGLE_PAY but google unavailable and cards [A(favorite)],
        // control falls to the card branch, which stores A with type CARD. With no cards and
        // Google Pay unavailable, the empty prompt is shown.
        if (payType == PaymentMethodType.GOOGLE_PAY && paymentAvailable.google) {
            // The choice is saved to the shared user object, so Google Pay becomes the favorite
            // card id as well as the method type.
            UserSingleton.user.client.favoriteCard = "googlepay"
            UserSingleton.user.client.favoriteMethodType = PaymentMethodType.GOOGLE_PAY
            emptyCards = false
            // The callback fires on every bind, even when the emptiness has not changed.
            emptyCardCallback?.invoke(emptyCards)
            updateEditVisibility()
            binding.clCard.visible()
            binding.clAddPayment.gone()
            binding.wbtnAddPayment.gone()
            binding.ivTypePayment.setBackgroundResource(R.drawable.ic_google_pay)
            setLocalizedText(R.string.refund_viewer_details_payment_method_google_pay, binding.txtCardNumber)

        } else if (card != null) {
            UserSingleton.user.client.favoriteCard = card.id
            UserSingleton.user.client.favoriteMethodType = PaymentMethodType.CARD
            emptyCards = false
            emptyCardCallback?.invoke(emptyCards)
            updateEditVisibility()
            binding.clCard.visible()
            binding.clAddPayment.gone()
            binding.wbtnAddPayment.gone()
            binding.ivTypePayment.setBackgroundResource(card.alias.cardTypeIcon)
            binding.txtCardNumber.text = card.alias.formatAlias
        } else {
            // No Google Pay choice and no card: the panel falls back to the add-payment prompt.
            emptyCards = true
            emptyCardCallback?.invoke(emptyCards)

            binding.txtEdit.gone()
            binding.clCard.gone()
            binding.clAddPayment.visible()
            // The brand icons show which methods can still be added. MasterCard and Visa both
            // follow the card flag.
            binding.ivGooglePay.visibility = if (paymentAvailable.google) View.VISIBLE else View.GONE
            binding.ivMasterCard.visibility = if (paymentAvailable.card) View.VISIBLE else View.GONE
            binding.ivVisa.visibility = if (paymentAvailable.card) View.VISIBLE else View.GONE
            binding.wbtnAddPayment.visible()
            // The callback is looked up at click time, so a listener set after binding still
            // works.
            binding.wbtnAddPayment.setSafeOnClickListener {createCardCallback?.invoke() }
        }
    }

    fun setEditVisible(value: Boolean) {
        this.editVisible = value
        updateEditVisibility()
    }

    /**
     * Only the flag changes here. The views and the empty-card callback are not touched; only
     * isEmpty reflects the new value.
     */
    fun setEmptyCards(value: Boolean) {
        this.emptyCards = value
    }

    fun setOnCreateCardListener(onClickCallback: () -> Unit) {
        createCardCallback = onClickCallback
    }



    fun setOnEditCardListener(onClickCallback: (ArrayList<Card>) -> Unit) {
        this.editCardCallback = onClickCallback
    }

    fun setOnEmptyCardListener(onClickCallback: (Boolean) -> Unit) {
        this.emptyCardCallback = onClickCallback
    }

    fun setPaymentAvailable(paymentAvailable: Ticket.PaymentAvailable) {
        this.paymentAvailable = paymentAvailable
    }

}
