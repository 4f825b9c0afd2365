/*
 * Once an earlier view animation ends, swaps the payment-check Lottie view to the accepted or
 * rejected result and fades it in. The outcome is fixed when the listener is built. The matching
 * texts are shown before the fade starts and the back button is shown at once. The matching
 * buttons are set up only when the 350 ms fade ends.
 */
package checkpayment

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity

class CheckPaymentAnimationEndListener(
    private val activity: CheckPaymentAuthorizationActivity,
    private val accepted: Boolean
) : Animation.AnimationListener {
    override fun onAnimationEnd(p0: Animation?) {
        with(activity.binding) {
            lottieAnimationView.clearAnimation()
            lottieAnimationView.setAnimation(if (accepted) R.raw.check_payment_accepted else R.raw.check_payment_rejected)
            // Frame 0 is the first frame of the result animation just set, so the fade starts from
            // its opening image.
            lottieAnimationView.setFrame(0)
            if (accepted)
                activity.showAcceptedTexts()
            else
                activity.showRejectedTexts()
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.duration = 350L
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationRepeat(p0: Animation?) {}
                // Setting up the buttons here means they appear only after the result view is
                // fully opaque.
                override fun onAnimationEnd(p0: Animation?) {
                    if (accepted)
                        activity.setupAcceptedButtons()
                    else
                        activity.setupRejectedButtons()
                }
            })
            lottieAnimationView.startAnimation(alphaAnimation)
            UiUtils.showView(wbtBack)
        }
    }

    override fun onAnimationRepeat(p0: Animation?) {}
    override fun onAnimationStart(p0: Animation?) {}
}
