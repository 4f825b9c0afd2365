package es.zalvivo.webel.components.listingLevelProgressBar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.levelprogress.DrawListener

/**
 * The track of LevelProgressBar: one thumb container per level, spread evenly over its width.
 * A tap on a thumb reports its level, and every layout pass asks the draw listener to place the
 * labels over the thumbs.
 */
class LevelIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var drawListener: DrawListener? = null
    private val levelClickListeners = arrayOfNulls<() -> Unit>(LEVELS)

    init {
        orientation = HORIZONTAL
        for (level in 0 until LEVELS) {
            val thumbContainer = FrameLayout(context)
            thumbContainer.setOnClickListener { levelClickListeners[level]?.invoke() }
            addView(thumbContainer, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun setDrawListener(listener: DrawListener) {
        drawListener = listener
    }

    fun setOnLevel1ClickListener(onClickCallback: () -> Unit) {
        levelClickListeners[0] = onClickCallback
    }

    fun setOnLevel2ClickListener(onClickCallback: () -> Unit) {
        levelClickListeners[1] = onClickCallback
    }

    fun setOnLevel3ClickListener(onClickCallback: () -> Unit) {
        levelClickListeners[2] = onClickCallback
    }

    fun setOnLevel4ClickListener(onClickCallback: () -> Unit) {
        levelClickListeners[3] = onClickCallback
    }

    /** The horizontal centre of each thumb container, in this view's coordinates, level 1 first. */
    fun getThumbContainerXPosition(): FloatArray =
        FloatArray(childCount) { index -> getChildAt(index).let { it.x + it.width / 2f } }

    /** Marks the thumbs of levels 1 to [position] as reached (selected) and the others as not. */
    fun setCompletedPosition(position: Int) {
        for (index in 0 until childCount) {
            getChildAt(index).isSelected = index < position
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        drawListener?.updateLevelLabels()
    }

    companion object {
        const val LEVELS = 4
    }
}
