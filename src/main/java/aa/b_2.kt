package aa

import android.view.GestureDetector
import android.view.MotionEvent

/** The photo viewer's double tap: it zooms in, or back out, around the tap. */
class b_2(private val handler: c_2) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        handler.toggleZoom(e.x, e.y)
        return true
    }
}
