/*
 * Animation that, on each frame, passes its two bounds and the interpolated time to
 * AlertDialogFactory.lerp and writes the result into the progress bar.
 */
package ui.widgets

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import app.ui.helpers.AlertDialogFactory

internal class ProgressAnimation(
    private val progressBar: ProgressBar,
    private val from: Float,
    private val to: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        val value = AlertDialogFactory.lerp(to, from, interpolatedTime, from)
        // toInt truncates toward zero, so a value of 42.9 sets progress 42.
        progressBar.progress = value.toInt()
    }

}
