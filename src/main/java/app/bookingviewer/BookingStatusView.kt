/*
 * Picks one status string for each ServicePaymentStatus and writes it into the status text. For
 * the cancelled-refunded, claimed-refunded and request-not-accepted statuses with a positive
 * payment, it also formats the amount and shows the balance link; for anything else it hides both.
 * The link's click handler is registered once in init and calls whatever callback was last passed
 * to setOnSeeBalanceClickListener. That callback can therefore be set before or after bind, and
 * bind can be called again for a new status.
 */
package app.bookingviewer

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.badges.FormatFloat
import app.bindings.ComponentBookingStatusBinding
import app.dimens.UiUtils
import app.model.ServicePaymentStatus
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.payments.Money
import helpers.setFormattedText

/**
 * The booking viewer's status banner: what became of the booking and, when money went back to the
 * balance, how much, with a link to the balance.
 */
class BookingStatusView(activity: BaseListActivity) : ConstraintLayout(activity) {
    /**
     * Inflated with attachToParent true, so the component's layout becomes this ConstraintLayout's
     * child.
     */
    val binding = ComponentBookingStatusBinding.inflate(LayoutInflater.from(activity), this, true)

    /**
     * Null until setOnSeeBalanceClickListener is called, so taps before that do nothing.
     */
    private var onSeeBalanceClick: (() -> Unit)? = null

    init {
        binding.txtSeeBalance.text = StringManagerProvider.get().getText(R.string.booking_status_see_balance)
        UiUtils.setDefaultTouchListener(binding.txtSeeBalance)
        // The lambda reads the field at tap time, so replacing the callback later needs no new
        // listener.
        UiUtils.setOnSafeClickListener(binding.txtSeeBalance) { onSeeBalanceClick?.invoke() }
    }

    /** Shows [status]; the amount and the balance link only when [payment] was refunded. */
    fun bind(status: ServicePaymentStatus, payment: Money?) {
        // With no else branch, this expression must cover every ServicePaymentStatus value, so a
        // new value needs a string here before it compiles.
        val text = when (status) {
            ServicePaymentStatus.SERVICE_PAID -> R.string.booking_status_service_paid
            ServicePaymentStatus.SERVICE_PROVIDED -> R.string.booking_status_service_provided
            ServicePaymentStatus.SERVICE_CANCELLED_PENDING -> R.string.booking_item_cancelled_pending
            ServicePaymentStatus.SERVICE_CANCELLED_REFUNDED -> R.string.booking_item_cancelled_solved
            ServicePaymentStatus.SERVICE_CANCELLED_NOT_REFUNDED -> R.string.booking_status_cancelled_not_refunded
            ServicePaymentStatus.SERVICE_CLAIMED_PENDING -> R.string.booking_item_claimed_pending
            ServicePaymentStatus.SERVICE_CLAIMED_REFUNDED -> R.string.booking_item_claimed_solved
            ServicePaymentStatus.SERVICE_CLAIMED_NOT_REFUNDED -> R.string.booking_status_claimed_not_refunded
            ServicePaymentStatus.REQUEST_PENDING -> R.string.booking_item_request_pending
            ServicePaymentStatus.REQUEST_NOT_ACCEPTED -> R.string.booking_item_request_not_accepted
        }
        binding.txtStatus.text = StringManagerProvider.get().getText(text)

        // Only a refund that actually returned money shows the amount and the balance link.
        val refunded = status == ServicePaymentStatus.SERVICE_CANCELLED_REFUNDED ||
            status == ServicePaymentStatus.SERVICE_CLAIMED_REFUNDED ||
            status == ServicePaymentStatus.REQUEST_NOT_ACCEPTED
        // A missing payment or a zero amount hides both views even for a refunded status; for
        // example, REQUEST_NOT_ACCEPTED with amount 0 shows only the status text.
        if (refunded && payment != null && payment.amount > 0) {
            // The float amount and currency go into the string's price variable and are written
            // into txtAmount.
            StringManagerProvider.get().setFormattedText(
                R.string.booking_status_refunded_amount,
                StringManagerVariables(price = FormatFloat(payment.getFloatMoney(), payment.currency)),
                binding.txtAmount
            )
            UiUtils.showView(binding.txtAmount)
            UiUtils.showView(binding.txtSeeBalance)
        } else {
            // Both are hidden explicitly, so a view bound earlier with a refund does not keep
            // showing the old amount and link.
            UiUtils.hideView(binding.txtAmount)
            UiUtils.hideView(binding.txtSeeBalance)
        }
    }

    fun setOnSeeBalanceClickListener(onClick: () -> Unit) {
        onSeeBalanceClick = onClick
    }
}
