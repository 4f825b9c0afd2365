package model

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd

/**
 * The calendar grid's height animations (week view and month view), 300 ms each.
 */

/** Shrinks [view] from its height to [targetHeight] px, then runs [onEnd] (which fills the week). */
fun animateGridHeight(view: View, targetHeight: Int, onEnd: () -> Unit) {
    ValueAnimator.ofInt(view.height, targetHeight).apply {
        duration = 300L
        addUpdateListener { animator ->
            view.layoutParams = view.layoutParams.apply { height = animator.animatedValue as Int }
        }
        doOnEnd { onEnd() }
        start()
    }
}

/**
 * Runs [onFill] (which fills the month), then grows [view] from [startHeight] px to the height its
 * new content takes, and leaves it wrapping its content.
 */
fun animateGridHeightOpen(view: View, startHeight: Int, onFill: () -> Unit) {
    onFill()
    view.measure(
        View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    ValueAnimator.ofInt(startHeight, view.measuredHeight).apply {
        duration = 300L
        addUpdateListener { animator ->
            view.layoutParams = view.layoutParams.apply { height = animator.animatedValue as Int }
        }
        doOnEnd {
            view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        start()
    }
}
