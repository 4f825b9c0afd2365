/*
 * Passes every touch that reaches the RecyclerView's intercept step to a gesture detector. Before
 * each event it copies the calendar's week-view flag into the swipe listener's reversed flag. The
 * touch and disallow-intercept callbacks are empty, so the listener only acts during interception.
 */
package ui.home

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CalendarFragmentBinding
import app.touch.SwipeGestureListener

class CalendarTouchListener(
    private val state: SwipeGestureListener,
    private val calendarBinding: CalendarFragmentBinding,
    private val gestureDetector: GestureDetector,
) : RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Swipe direction is reversed while the calendar shows one week, and is refreshed
        // before every gesture.
        state.reversed = calendarBinding.cvService.isWeekView
        // When the detector reports the event as consumed, RecyclerView sends the rest of that
        // gesture to the empty onTouchEvent, so the list's own handling does not run for it.
        return gestureDetector.onTouchEvent(e)
    }
}
