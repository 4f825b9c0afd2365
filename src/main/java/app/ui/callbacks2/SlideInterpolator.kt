package app.ui.callbacks2

import android.view.animation.LinearInterpolator
import kotlin.math.cos

class SlideInterpolator(private val direction: SlideSide) : LinearInterpolator() {

    private val amplitude = 1.0

    override fun getInterpolation(input: Float): Float {
        // The angle depends on direction.value; at input 0 cos is 1, so angle equals the
        // factor.
        val angle = (direction.value.toFloat() * cos(input)).toDouble()
        // The bracketed part is 1 - (2t(1-t) + t^2) = (1-t)^2, so with amplitude 1 the result is
        // (1-t)^2 * angle + 1; at t=0 it is angle + 1 and at t=1 it is 1.
        return ((-((1.0f - input) * 2 * input * amplitude + (input * input)) + 1) * angle + 1).toFloat()
    }
}
