package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A replacement span to reserve space in text to render an icon for example.
 */
class PlaceholderSpan : ReplacementSpan() {

    /**
     * Until getSize runs, the width and height getters throw IllegalStateException.
     */
    private var laidOut = false

    /**
     * Returns the width of the placeholder. Available after the span participates in a
     * text layout.
     */
    var width = 0
        get() {
            check(laidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set

    /**
     * Returns the height of the placeholder. Available after the span participates in a
     * text layout.
     */
    var height = 0
        get() {
            check(laidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set

    /**
     * Returns the FontMetricsInt of the text where the placeholder is placed. Available
     * after the span participates in a text layout.
     */
    lateinit var fontMetrics: FontMetricsInt
        private set

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetricsInt: FontMetricsInt?
    ): Int {
        // Set before anything else, so the getters work as soon as getSize has been entered.
        laidOut = true
        paint.textSize
        fontMetrics = paint.fontMetricsInt
        // Needs ascent below descent, otherwise IllegalArgumentException is thrown.
        require(fontMetrics.descent > fontMetrics.ascent) {
            "Invalid fontMetrics: line height can not be negative."
        }
        width = ceil(0f).toInt()
        height = ceil(0f).toInt()

        fontMetricsInt?.run {
            this.ascent = fontMetrics.ascent
            this.descent = fontMetrics.descent
            this.leading = fontMetrics.leading
            // Ascent is negative above the baseline, so this raises the line to at least the
            // placeholder height. For example, height 20 turns ascent -12 into -20.
            if (ascent > -height) ascent = -height
            // Top and bottom widen so the line's outer extents still cover the adjusted ascent and
            // descent.
            this.top = min(fontMetrics.top, ascent)
            this.bottom = max(fontMetrics.bottom, descent)
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
    }
}
