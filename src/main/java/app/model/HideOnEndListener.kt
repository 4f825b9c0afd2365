/*
 * Hides the view through UiUtils when an animation ends, then runs the optional callback; start
 * and repeat events do nothing.
 */
package app.model

import android.view.View
import android.view.animation.Animation
import app.dimens.UiUtils

class HideOnEndListener(val view: View, val onEndCallback: (() -> Unit)? ) :Animation.AnimationListener{


    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        UiUtils.hideView(view)
        onEndCallback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
