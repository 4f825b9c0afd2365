/*
 * Applies each animation frame to a view. Type 0 reads the animated value as an Int height in
 * pixels and reassigns layoutParams so the view is laid out again. Any other type passes the view
 * and animator to BackgroundUtils.a.
 */
package app.model

import android.animation.ValueAnimator
import android.view.View
import io.intercom.android.sdk.utilities.BackgroundUtils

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
                view.layoutParams = layoutParams
            }
            else -> {
                BackgroundUtils.a(view, animation)
            }
        }
    }
}
