package app.dispatch

import android.animation.ValueAnimator
import android.view.View

/**
 * The app's own branch of app.model.HeightAnimatorListener, which stays out of the build (its
 * other branch is a support-chat SDK's internals): type 0 drives [view]'s height from an Int
 * animator.
 */
class HeightAnimatorListener(
    val view: View,
    val type: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val height = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                // Reassigning layoutParams is what triggers a relayout; mutating the object alone
                // does not.
                view.layoutParams = layoutParams
            }
        }
    }
}
