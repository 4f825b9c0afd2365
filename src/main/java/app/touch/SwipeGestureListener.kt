/*
 * Turns fling gestures into direction events for onSwipe. The axis with the larger travel decides
 * the direction. A fling counts only with more than 100 pixels of travel and a speed above 10
 * along that axis.
 */
package app.touch

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureListener(val dismissOnSwipe: Boolean) : GestureDetector.SimpleOnGestureListener() {
    val minDistanceThreshold = 100
    val velocityThreshold = 10
    var reversed: Boolean = false
    var onSwipe: ((DayClickEvent) -> Unit)? = null

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without a start event no distance can be measured, so the fling is not consumed.
        e1 ?: return false
        val verticalDistance = e2.y - e1.y
        val horizontalDistance = e2.x - e1.x
        val absHorizontalDistance = abs(horizontalDistance)
        val absVerticalDistance = abs(verticalDistance)
        val minVelocity = velocityThreshold
        val minDistance = minDistanceThreshold
        // For example, dx 150 and dy 40 is horizontal and fires RIGHT. dx 150 with a velocityX of
        // 5 fires nothing.
        return if (absHorizontalDistance > absVerticalDistance) {
            if (abs(horizontalDistance) > minDistance && abs(velocityX) > minVelocity) {
                if (horizontalDistance > 0f) {
                    onSwipe?.invoke(DayClickEvent.RIGHT)
                } else {
                    onSwipe?.invoke(DayClickEvent.LEFT)
                }
            }
            // Horizontal flings are never consumed, even when a direction was reported.
            false
        } else {
            if (abs(verticalDistance) > minDistance && abs(velocityY) > minVelocity) {
                if (verticalDistance > 0f) {
                    onSwipe?.invoke(DayClickEvent.DOWN)
                    // A fling is consumed only when dismissOnSwipe is set: a downward one when
                    // reversed, an upward one when not.
                    dismissOnSwipe && reversed
                } else {
                    onSwipe?.invoke(DayClickEvent.UP)
                    dismissOnSwipe && !reversed
                }
            } else false
        }
    }
}
