package animation

import android.view.View

/** Shows the view by fading it in from transparent over [duration] ms. */
fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}

/** Fades the view out over [duration] ms and then removes it from the layout (GONE). */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }
}
