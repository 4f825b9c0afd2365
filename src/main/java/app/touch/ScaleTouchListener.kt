/*
 * Gives touch feedback by shrinking a view to 96% on press and growing it back to full size on
 * release or cancel. Each animation runs for 200 ms around the given pivot, relative to the view's
 * own size. It always returns false, so the view's own touch and click handling still receives the
 * events.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class ScaleTouchListener(
    val targetView: View?,
    val pivot: Float
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A null targetView means the touched view itself is animated.
        val target = targetView ?: v

        if (event.action == MotionEvent.ACTION_DOWN) {
            val scaleAnimation = ScaleAnimation(
                1f,
                0.96f,
                1f,
                0.96f,
                Animation.RELATIVE_TO_SELF,
                pivot,
                Animation.RELATIVE_TO_SELF,
                pivot
            )
            // fillAfter keeps the shrunken size after the animation ends, so the view stays
            // pressed until release.
            scaleAnimation.setFillAfter(true)
            scaleAnimation.setDuration(200)
            target.startAnimation(scaleAnimation)
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val scaleAnimation = ScaleAnimation(
                0.96f,
                1f,
                0.96f,
                1f,
                Animation.RELATIVE_TO_SELF,
                pivot,
                Animation.RELATIVE_TO_SELF,
                pivot
            )
            scaleAnimation.setFillAfter(true)
            scaleAnimation.setDuration(200)
            // The grow animation starts at 0.96, matching the end of the press animation, so the
            // size changes without a jump.
            target.startAnimation(scaleAnimation)
        }

        return false
    }
}
