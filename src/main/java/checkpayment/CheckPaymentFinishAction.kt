/*
 * Finishes the payment-check screen when invoked: as accepted for mode 0 and as rejected for any
 * other mode.
 */
package checkpayment

import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity.Companion.finishAccepted
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity.Companion.finishRejected

class CheckPaymentFinishAction(private val activity: CheckPaymentAuthorizationActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // This uses the same mapping as CheckPaymentAnimatorListener, so mode 1 or -1 both take
        // the rejected path.
        when (mode) {
            0 -> activity.finishAccepted()
            else -> activity.finishRejected()
        }
    }
}
