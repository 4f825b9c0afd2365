/*
 * Shrinks a view's height from targetHeight toward zero, requesting layout each frame; the last
 * frame leaves the height unchanged and instead hides the view or makes it invisible through
 * UiUtils, as hideOnEnd selects.
 */
package app.model

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import app.dimens.UiUtils

class ViewHeightAnimation(val hideOnEnd: Boolean,val view: View, val expanding: Boolean, val targetHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            if(hideOnEnd)UiUtils.hideView(view) else UiUtils.makeInvisible(view)
        } else {
            // Shrink the height in proportion to the elapsed time
            if (expanding) {
                 // With targetHeight 200, t 0.25 gives 200-50=150.
                 view.layoutParams.height = targetHeight-(targetHeight * interpolatedTime).toInt()
            } else {
                view.layoutParams.height = targetHeight-(targetHeight * interpolatedTime).toInt()
            }
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
