package app.dispatch

import android.view.animation.Animation

/**
 * The app's own branches of app.model.AnimationCallbackListener, which stays out of the build (its
 * other branch is an image-viewer library's internals): an animation listener that runs the
 * callback [target] when the animation ends, for the [kind]s callers use.
 */
class AnimationCallbackListener(
    val target: Any?,
    val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) { }

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            5 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            6 -> {
                (target as (() -> Unit)?)?.invoke()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) { }
}
