/*
 * Closes the payment-check screen when an animator ends: mode 0 finishes it as accepted, and any
 * other mode finishes it as rejected.
 */
package checkpayment

import android.animation.Animator
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity.Companion.finishAccepted
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity.Companion.finishRejected

class CheckPaymentAnimatorListener(private val activity: CheckPaymentAuthorizationActivity, private val mode: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}
    /**
     * Only the end callback acts; start, cancel and repeat do nothing, so the screen closes only
     * when the end is reported.
     */
    override fun onAnimationEnd(p0: Animator) {
        when (mode) {
            0 -> activity.finishAccepted()
            else -> activity.finishRejected()
        }
    }

    override fun onAnimationCancel(p0: Animator) {}
    override fun onAnimationRepeat(p0: Animator) {}
}
