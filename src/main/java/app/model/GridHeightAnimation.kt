/*
 * Animates a WrapGridView's height between about baseHeight/3.7 and baseHeight, setting it each
 * frame and calling requestLayout; mode 0 shrinks, any other mode grows, and the last frame
 * restores WRAP_CONTENT.
 */
package app.model

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import es.zalvivo.webel.components.calendar.WrapGridView
import kotlin.math.max
import kotlin.math.min

class GridHeightAnimation(view: WrapGridView, val baseHeight: Int, val mode: Int) : Animation() {
    val view: View = view
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        when (mode) {
            0 -> {
                // Collapse, but never below a fraction of the base height
                view.layoutParams.height = if (interpolatedTime != 1f) {
                    // With baseHeight 370 the floor is 100: t 0.5 gives 185, while t 0.8 gives 74,
                    // which is lifted to 100.
                    max((baseHeight - (baseHeight * interpolatedTime).toInt()).toDouble(), baseHeight/3.7).toInt()
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                view.requestLayout()
            }
            else -> {
                // Expand from a fraction of the base height up to the base height
                view.layoutParams.height = if (interpolatedTime != 1f) {
                    // With baseHeight 370, t 0.5 gives 185+100=285 and t 0.8 gives 396, which is
                    // capped at 370.
                    min((baseHeight * interpolatedTime).toInt() + (baseHeight/3.7).toInt(), baseHeight)
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                view.requestLayout()
            }
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
