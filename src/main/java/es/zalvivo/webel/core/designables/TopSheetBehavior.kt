/*
 * Lets a view in a CoordinatorLayout act as a sheet anchored at the top that the user drags upward
 * to hide and down to show again. onLayoutChild records the sheet, creates the ViewDragHelper and
 * puts the sheet at its expanded or hidden position. The touch methods hand events to that helper,
 * and dragCallback clamps the movement, reports slide offsets and, on release, picks hidden or
 * expanded and starts settling. SettleRunnable then steps the motion each frame and sets the final
 * state, and every state change goes through setStateInternal, which tells sheetCallback.
 */
package es.zalvivo.webel.core.designables

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * A sheet pinned to the top of a CoordinatorLayout, the mirror of Material's bottom sheet: it
 * shows expanded and is dragged up to hide; [sheetCallback] hears its state and slide.
 */
class TopSheetBehavior<V : View> @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    /** Hears the sheet's state changes and its slide, 0 when expanded down to -1 when hidden. */
    abstract class TopSheetCallback {
        abstract fun onStateChanged(sheet: View, newState: Int)
        abstract fun onSlide(sheet: View, slideOffset: Float)
    }

    var sheetCallback: TopSheetCallback? = null

    /**
     * Changes only through setStateInternal, so the callback hears every change made after the
     * sheet is first laid out.
     */
    var state = STATE_EXPANDED
        private set

    private var dragHelper: ViewDragHelper? = null
    private var sheet: View? = null

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === sheet

        // Keeps top between -height and 0: with height 300, a drag to -450 stops at -300, and a
        // drag down to 40 stops at 0.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top.coerceIn(-child.height, 0)

        override fun getViewVerticalDragRange(child: View) = child.height

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // The offset is top divided by height: top -150 of a 300-pixel sheet reports -0.5. A
            // sheet with zero height reports nothing.
            if (changedView.height > 0) sheetCallback?.onSlide(changedView, top.toFloat() / changedView.height)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Flung up, or let go above half its height: the sheet hides; otherwise it expands.
            val hide = yvel < 0 && abs(yvel) > abs(xvel) || releasedChild.top < -releasedChild.height / 2
            val target = if (hide) -releasedChild.height else 0
            setStateInternal(STATE_SETTLING)
            // True means the sheet still has to move, so the runnable is posted to advance it
            // frame by frame. False means it is already at the target, so the final state is set
            // at once.
            if (dragHelper?.settleCapturedViewAt(releasedChild.left, target) == true) {
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, if (hide) STATE_HIDDEN else STATE_EXPANDED))
            } else {
                setStateInternal(if (hide) STATE_HIDDEN else STATE_EXPANDED)
            }
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        sheet = child
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback)
        // Runs after the parent's own layout. With top 0 and height 300, hidden moves the top to
        // -300 and expanded moves it to 0. Dragging and settling keep the parent's position.
        if (state == STATE_HIDDEN) ViewCompat.offsetTopAndBottom(child, -child.height - child.top)
        else if (state == STATE_EXPANDED) ViewCompat.offsetTopAndBottom(child, -child.top)
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!child.isShown) return false
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!child.isShown) return false
        dragHelper?.processTouchEvent(ev)
        return true
    }

    private fun setStateInternal(newState: Int) {
        // Repeated states are dropped, so listeners hear each change once.
        if (state == newState) return
        state = newState
        sheet?.let { sheetCallback?.onStateChanged(it, newState) }
    }

    private inner class SettleRunnable(private val view: View, private val targetState: Int) : Runnable {
        override fun run() {
            // continueSettling(true) moves the sheet one step and stays true until it arrives, and
            // only then is targetState applied.
            if (dragHelper?.continueSettling(true) == true) ViewCompat.postOnAnimation(view, this)
            else setStateInternal(targetState)
        }
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_HIDDEN = 5

        /** The behavior of a view laid out in a CoordinatorLayout with this behavior. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            // The generic V cannot be checked at runtime, so only the TopSheetBehavior type itself
            // is verified.
            return params.behavior as? TopSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with TopSheetBehavior")
        }
    }
}
