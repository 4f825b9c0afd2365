package vm

import android.view.GestureDetector
import android.view.MotionEvent
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import kotlin.math.abs

/** Swiping the guide's content: to the left goes to the next step, to the right goes back. */
class SwipeStepListener(val activity: GuideStepActivity) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Mostly vertical flings are not swipes between steps.
        if (abs(velocityX) <= abs(velocityY)) return false
        if (velocityX < 0) activity.goToNextStep(false) else activity.exitActivity()
        return true
    }
}
