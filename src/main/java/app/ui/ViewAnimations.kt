package app.ui

import android.view.View

/** Fades the view in over [duration] ms, making it visible first. */
fun View.animateShow(duration: Long) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}

/** Fades the view out over [duration] ms, then removes it from the layout (GONE). */
fun View.animateHide(duration: Long) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}
