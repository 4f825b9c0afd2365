package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around a list's rows, in pixels: before the first row (isStartSpacing or isStart), after
 * the last row (isVertical, isEnd or scaleBottom) or below every row (includeBottomEdge). Rows are
 * laid out in columnCount columns; the edges follow the list's direction (isHorizontal or
 * horizontal) and are swapped for a reversed layout. Whatever the direction, every row may get the
 * space above (spacingTop) and below (spacingBottom) it, and lateralMarginOn puts it left of the
 * first row and right of every row. With a margin, rows are spaced by it, edges too (includeEdges).
 */
class SpacingItemDecoration(
    context: Context,
    private val spacing: Int,
    private val includeBottomEdge: Boolean = false,
    private val isStartSpacing: Boolean = false,
    private val isVertical: Boolean = false,
    private val columnCount: Int = 1,
    private val reverseLayout: Boolean = false,
    private val isHorizontal: Boolean = false,
    private val horizontal: Boolean = false,
    private val isStart: Boolean = false,
    private val isEnd: Boolean = false,
    private val scaleBottom: Boolean = false,
    private val spacingTop: Boolean = false,
    private val spacingBottom: Boolean = false,
    private val lateralMarginOn: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(
        context: Context,
        spacing: Float,
        includeBottomEdge: Boolean = false,
        isStartSpacing: Boolean = false,
        isVertical: Boolean = false,
        columnCount: Int = 1,
        reverseLayout: Boolean = false,
        isHorizontal: Boolean = false,
        horizontal: Boolean = false
    ) : this(context, spacing.toInt(), includeBottomEdge, isStartSpacing, isVertical, columnCount, reverseLayout, isHorizontal, horizontal)

    constructor(context: Context, margin: Int, includeEdges: Boolean) :
        this(context, margin, includeBottomEdge = true, isStartSpacing = includeEdges)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        val columns = columnCount.coerceAtLeast(1)
        val isFirstRow = position < columns
        val isLastRow = position >= itemCount - ((itemCount - 1) % columns + 1)

        var leading = 0
        var trailing = 0
        if ((isStartSpacing || isStart) && isFirstRow) leading = spacing
        if ((isVertical || isEnd || scaleBottom) && isLastRow) trailing = spacing
        if (includeBottomEdge) trailing = spacing
        if (reverseLayout) {
            val swap = leading
            leading = trailing
            trailing = swap
        }
        if (isHorizontal || horizontal) {
            outRect.left = leading
            outRect.right = trailing
        } else {
            outRect.top = leading
            outRect.bottom = trailing
        }
        if (spacingTop) outRect.top = spacing
        if (spacingBottom) outRect.bottom = spacing
        if (lateralMarginOn) {
            if (position == 0) outRect.left = spacing
            outRect.right = spacing
        }
    }
}
