/*
 * Turns animation events into callbacks chosen by an integer kind. Kinds 7 and 8 run the target as
 * a no-argument function when the animation starts, and kinds 0 through 6 run it when the
 * animation ends. Any other kind treats the target as a BigImageView and hides its thumbnail and
 * progress views at the end. Kinds 1 and 8 cast without a null check, so they need a non-null
 * function; the other function kinds skip a null target.
 */
package app.model

import android.view.View
import android.view.animation.Animation
import app.broadcast.receivers.DeferredTask
import com.github.piasy.biv.view.BigImageView

class AnimationCallbackListener(
    val target: Any?,
    val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        when (kind) {
            7 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            8 -> {
                (target as () -> Unit).invoke()
            }
            else -> {}
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            0 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            1 -> {
                (target as () -> Unit).invoke()
            }
            2 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            3 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            4 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            5 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            6 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            7 -> {}
            8 -> {}
            else -> {
                // For any kind not listed above, the target must be a BigImageView, or this cast
                // throws ClassCastException.
                val view = target as BigImageView
                view.mThumbnailView?.setVisibility(View.GONE)
                view.mProgressIndicatorView?.setVisibility(View.GONE)
                if ((view.mThumbnailView != null || view.mProgressIndicatorView != null)) {
                    // The task is posted only when at least one child view exists. It is built
                    // from this listener and 16, and runs from the view's message queue after this
                    // callback returns.
                    view.post(DeferredTask(this, 16))
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) { }
}
