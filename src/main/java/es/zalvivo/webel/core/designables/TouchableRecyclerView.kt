package es.zalvivo.webel.core.designables

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** The RecyclerView that screen layouts hold under this name; it also reports taps on its empty space. */
class TouchableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var onNoChildClick: (() -> Unit)? = null

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    /** listener runs on a tap where no row lies. */
    fun setOnNoChildClickListener(listener: () -> Unit) {
        onNoChildClick = listener
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val tapped = tapDetector.onTouchEvent(e)
        if (tapped && onNoChildClick != null && findChildViewUnder(e.x, e.y) == null) {
            onNoChildClick?.invoke()
            return true
        }
        return super.onTouchEvent(e)
    }
}
