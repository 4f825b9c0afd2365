/*
 * Drives a ProgressBar as an Animation: every frame sets its progress on a straight line from
 * start to end.
 */
package app.calendar

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/**
 * Animates the progress of progressBar from start to end.
 */
class CalendarDayAdapter(
    private val progressBar: ProgressBar,
    private val start: Int,
    private val end: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // With start 20, end 80 and time 0.5 this gives 20 + 60 × 0.5 = 50; toInt drops any
        // fraction.
        progressBar.progress = (start + (end - start) * interpolatedTime).toInt()
    }
}
