package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

import platform.getEllipsizedLeftPadding
import platform.getEllipsizedRightPadding

/**
 * Shifts the drawing of the last line horizontally when that line is ellipsized.
 */
class EllipsisLeadingMarginSpan : LeadingMarginSpan {

    // Invoked when the leading margin is drawn. When the last line is ellipsized, the canvas is
    // translated by the ellipsized padding of that line on both sides.
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {

        // Do nothing if the layout or the paint is missing.
        if (paint == null || layout == null) return

        // At the last line with a non-zero ellipsis count, the left and right ellipsized
        // paddings of the line are added up and the canvas is moved by that amount.
        val line = layout.getLineForOffset(start)
        // Only the last line is shifted, and only when it has ellipsized characters.
        if (line == layout.lineCount - 1) {

            val ellipsisCount = layout.getEllipsisCount(line)
            if (ellipsisCount > 0) {

                val lastCharHalfWidth = layout.getEllipsizedLeftPadding(line, paint)
                // For example, a left padding of 3f and a right padding of 5f move the canvas 8
                // pixels to the right.
                val lastCharHalfTotalWidth = lastCharHalfWidth + layout.getEllipsizedRightPadding(line, paint)

                if (lastCharHalfTotalWidth != 0f) {
                    canvas!!.translate(lastCharHalfTotalWidth, 0f)
                }
            }
        }
    }

    /**
     * The span reserves no margin width; it only moves the drawing.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0
}
