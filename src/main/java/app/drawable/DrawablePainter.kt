/*
 * Wraps an Android Drawable as a Compose Painter and draws it on the native canvas at the draw
 * scope's size. While the painter is remembered, a Drawable.Callback is installed. Each
 * invalidation from the drawable bumps a state counter that onDraw reads, so Compose redraws, and
 * it also refreshes the intrinsic size. Scheduled frames are posted to a main-looper Handler.
 * Remembering makes the drawable visible and starts it if it is Animatable; forgetting or
 * abandoning reverses both and detaches the callback. Alpha, color filter and layout direction are
 * written straight into the drawable.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * Created on first access through MainHandlerFactory and shared by every painter instance.
 */
private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE, MainHandlerFactory)

public class DrawablePainter(private val drawable: Drawable) : Painter(), RememberObserver {
    // Redraw counter: bumped by the drawable's callback and read in onDraw
    private val alpha = mutableStateOf(0)

    // Uses Size.Zero when either intrinsic dimension is negative, as Android reports -1 for
    // drawables without one; intrinsicSize returns this value.
    private val size = mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Zero
        }
    )
    // Built once per painter and attached only in onRemembered.
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                alpha.value = alpha.value + 1
                // Recomputed on every invalidation with the same negative-dimension rule, since
                // the drawable's intrinsic size can differ after it invalidates.
                size.value = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                    Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
                } else {
                    Size.Zero
                }
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // Drawable schedule times use the uptimeMillis base, which is the base that
                // Handler.postAtTime expects.
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                mainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // Gives the drawable sensible bounds before the first draw; onDraw overwrites them every
        // frame anyway.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    // An abandoned value never reached onRemembered, so the same teardown as forgetting is
    // applied.
    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        // Detaching stops later invalidations from touching the state of a painter that has left
        // composition.
        drawable.callback = null
    }

    override fun onRemembered() {
        // The callback is attached before start so that the first frame requests from an animation
        // reach this painter.
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Example: 0.5 gives 127.5, which rounds to 128; coerceIn keeps out-of-range input within
        // 0..255. Returning true tells Painter the alpha was applied here.
        val alphaInt = (alpha * 255).roundToInt().coerceIn(0, 255)
        drawable.alpha = alphaInt
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears any filter already set on the drawable.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                // 0 and 1 are the values of View.LAYOUT_DIRECTION_LTR and
                // View.LAYOUT_DIRECTION_RTL.
                LayoutDirection.Ltr -> 0
                LayoutDirection.Rtl -> 1
            }
        )
        return true
    }

    override val intrinsicSize: Size
        get() = size.value

    override fun DrawScope.onDraw() {
        val canvas = this.drawContext.canvas

        // Reading the counter makes this draw observe the drawable's redraw requests
        alpha.value

        // Update the Drawable's bounds
        drawable.setBounds(0, 0, this.size.width.roundToInt(), this.size.height.roundToInt())

        // The try/finally restores the canvas even when the drawable throws while drawing. Bounds
        // are rounded first, so a 100.6 by 40.4 scope gives 101 by 40.
        try {
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }
}
