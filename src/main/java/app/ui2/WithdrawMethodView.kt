/*
 * Builds one selectable withdrawal-method row from an inflated layout and keeps the last bound
 * WithdrawMethod. The constructor validates the layout's views, wraps them in a CalendarBinding
 * and wires a row click to a ClickListenerAction. bindWithdrawMethod then fills the icon, label,
 * price and top separator, getWithdrawMethod reports the bound type and card id, and
 * setRadioButtonChecked drives the radio button from outside.
 */
package app.ui2

import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CalendarBinding
import app.dimens.UiUtils
import app.model.ImageUtils
import app.model.PaymentMethodType
import helpers.PreferencesHelper
import app.ui.dispatch.ClickListenerAction
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.wallet.WithdrawMethod

class WithdrawMethodView(context: Context) : ConstraintLayout(context) {

    val binding: CalendarBinding

    /**
     * Starts as a default-constructed WithdrawMethod so getWithdrawMethod can answer before any
     * bind; each bindWithdrawMethod call replaces it.
     */
    private var withdrawMethod: WithdrawMethod

    init {
        val inflater = LayoutInflater.from(this.context)
        // Inflated with attachToRoot false and then added explicitly as a child of this view.
        val view = inflater.inflate(R.layout.component_withdraw_balance_radio_button, this, false)
        this.addView(view)
        val layout = view as ConstraintLayout

        // Every view of the layout must be present, the first missing one is reported
        fun <T : View> requiredView(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view is looked up, so a layout missing any of them throws NullPointerException
        // during construction.
        val guideline = requiredView<Guideline>(R.id.guideline459)
        val guideline1 = requiredView<Guideline>(R.id.guideline460)
        val paymentIcon = requiredView<ImageView>(R.id.ivPaymentMethod)
        val paymentText = requiredView<TextView>(R.id.txtPaymentMethod)
        val priceText = requiredView<TextView>(R.id.txtPrice)
        val radioButton = requiredView<WebelRadioButton>(R.id.webelRadioButton)
        val separator = requiredView<WebelSeparatorView>(R.id.webelSeparatorView21)
        val topSeparator = requiredView<WebelSeparatorView>(R.id.wsvTop)

        binding = CalendarBinding(layout, layout, guideline, guideline1, paymentIcon, paymentText, priceText,
            radioButton, separator, topSeparator, 9)
        // The radio button then gets a generated id so rows built from this layout don't share
        // one, and a tap on the content layout goes to ClickListenerAction with this row.
        withdrawMethod = WithdrawMethod()
        (binding.radioButton as WebelRadioButton).setId(View.generateViewId())
        (binding.contentLayout as ConstraintLayout).setOnClickListener(ClickListenerAction(this, 15))
    }

    private fun setTopSeparatorVisibility(isVisible: Boolean) {
        val webelSeparatorView = binding.topSeparator as WebelSeparatorView
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden top separator takes no space.
        val viewVisibility = if (isVisible) 0 else 8
        webelSeparatorView.setVisibility(viewVisibility)
    }

    fun getWithdrawMethod(): Pair<PaymentMethodType, String?> {
        return Pair(withdrawMethod.type, withdrawMethod.cardId)
    }

    /**
     * Icon and label are set in two passes over the same type; for types other than card, Apple
     * Pay and Google Pay neither is touched and both keep what an earlier bind left, while the
     * price is always replaced.
     */
    fun bindWithdrawMethod(withdrawMethod: WithdrawMethod, setVisibility: Boolean) {
        this.withdrawMethod = withdrawMethod
        setTopSeparatorVisibility(setVisibility)

        val type = this.withdrawMethod.type
        when (type) {
            PaymentMethodType.CARD -> {
                val webelCardAlias = this.withdrawMethod.alias
                // A card shows its alias's cardTypeIcon, passed as both arguments of
                // loadImageWithSize; without an alias the icon is hidden.
                val r0_Unit = if (webelCardAlias != null) {
                    val paymentIcon = binding.paymentIcon as ImageView
                    paymentIcon.loadImageWithSize(webelCardAlias.cardTypeIcon, webelCardAlias.cardTypeIcon)
                    paymentIcon.setVisibility(View.VISIBLE)
                    Unit
                } else null

                // Loading an icon shows it again, so a row hidden once is visible after
                // rebinding.
                if (r0_Unit == null) {
                    val paymentIcon = binding.paymentIcon as ImageView
                    UiUtils.hide(paymentIcon)
                }
            }

            PaymentMethodType.APPLE_PAY -> {
                val paymentIcon = binding.paymentIcon as ImageView
                // Wallet types use fixed drawables and are made visible explicitly, undoing an
                // earlier hide on a reused row.
                paymentIcon.loadImageWithSize(R.drawable.ic_withdraw_balance_apple_pay, R.drawable.ic_withdraw_balance_apple_pay)
                paymentIcon.setVisibility(View.VISIBLE)
            }

            PaymentMethodType.GOOGLE_PAY -> {
                val paymentIcon = binding.paymentIcon as ImageView
                paymentIcon.loadImageWithSize(R.drawable.ic_withdraw_balance_google_pay, R.drawable.ic_withdraw_balance_google_pay)
                paymentIcon.setVisibility(View.VISIBLE)
            }

            else -> {
            }
        }

        val type2 = this.withdrawMethod.type
        when (type2) {
            PaymentMethodType.CARD -> {
                val webelCardAlias = this.withdrawMethod.alias
                // A card's label is its alias's formatAlias; a card without an alias hides the
                // label just like its icon.
                val r0_Unit = if (webelCardAlias != null) {
                    (binding.paymentText as TextView).setText(webelCardAlias.formatAlias)
                    (binding.paymentText as TextView).setVisibility(View.VISIBLE)
                    Unit
                } else null

                if (r0_Unit == null) {
                    val paymentText = binding.paymentText as TextView
                    UiUtils.hide(paymentText)
                }
            }

            PaymentMethodType.APPLE_PAY -> {
                val paymentText = binding.paymentText as TextView
                // Wallet labels come from localized strings set through PreferencesHelper.
                PreferencesHelper.setLocalizedText(R.string.refund_viewer_details_payment_method_apple_pay, paymentText)
                paymentText.setVisibility(View.VISIBLE)
            }

            PaymentMethodType.GOOGLE_PAY -> {
                val paymentText = binding.paymentText as TextView
                PreferencesHelper.setLocalizedText(R.string.refund_viewer_details_payment_method_google_pay, paymentText)
                paymentText.setVisibility(View.VISIBLE)
            }

            else -> {
            }
        }

        (binding.priceText as TextView).setText(this.withdrawMethod.money.getFormatMoney())
    }

    /**
     * Sets only this row's radio button and does not clear the buttons of other rows.
     */
    fun setRadioButtonChecked(checked: Boolean) {
        (binding.radioButton as WebelRadioButton).setChecked(checked)
    }
}
