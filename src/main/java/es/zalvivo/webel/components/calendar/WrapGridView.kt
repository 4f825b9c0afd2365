/*
 * Grid view that reports swipe gestures through a callback and, when its height is wrap_content,
 * measures tall enough to show every row. Swipes are detected from touches seen while
 * intercepting, so they are caught even over child cells.
 */
package es.zalvivo.webel.components.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.GridView
import app.touch.DayClickEvent
import app.touch.SwipeGestureListener

class WrapGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    GridView(context, attrs) {

    var swipeListener: ((dayClickEvent: DayClickEvent) -> Unit)? = null
    private val gestureDetector: GestureDetector?

    init {
        val listener = SwipeGestureListener(false)
        gestureDetector = GestureDetector(getContext(), listener)
        listener.onSwipe = {
            swipeListener?.invoke(it)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Whenever the detector reports an event as handled, the grid takes the rest of the
        // gesture from its children.
        return gestureDetector?.onTouchEvent(ev) ?: false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeightMeasure = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
            // largest size that fits. AT_MOST with that size lets the grid measure all of its
            // rows.
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasure)
    }

    fun setOnSwipeListener(onClickCallback: (dayClickEvent: DayClickEvent) -> Unit) {
        swipeListener = onClickCallback
    }
}
