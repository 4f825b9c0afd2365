/*
 * Draws a row of equal bar segments with the completed steps in one color and the rest in a light
 * grey, plus an optional circle with an icon at the end of the current step. onMeasure derives the
 * bar thickness and circle radius from the measured size. On every draw, onDraw clears the segment
 * list and calls layoutSegments to rebuild it from the public fields. Callers therefore set
 * stepCount, currentStep, activeColor, icon and showIcon and then invalidate. setDrawListener must
 * be called before the first draw.
 */
package es.zalvivo.webel.components.guidesProgressBar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.theme.background.ProgressDrawListener
import app.theme.background.RectSegment
import app.theme.background.ShaderBackground
import app.theme.background.ShaderProvider
import compat.ColorUtils
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.R.styleable as StyleableAttrs
import kotlin.math.min

class GuideProgressBarItems(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * centerY, top and bottom are recomputed in layoutSegments from the current height, so the bar
     * stays centred after a resize.
     */
    private var centerY = 0f
    private var top = 0f
    private var bottom = 0f

    private var drawListener: ProgressDrawListener? = null
    private val paint = Paint()
    /**
     * The segment list is cleared and refilled on every draw. It holds one RectSegment per step
     * and at most one ShaderBackground for the icon.
     */
    private val segments = arrayListOf<ShaderProvider>()

    /**
     * iconX stays null unless some step index matches currentStep. In that case no icon is drawn,
     * for example when currentStep is 0.
     */
    private var iconX: Float? = null
    var currentStep = 0
    var stepCount = 4
    var showIcon = false

    private val inactiveColor = Color.parseColor("#F2F2F2")
    var activeColor = Color.parseColor("#F2F2F2")
    /**
     * These are only defaults. onMeasure replaces both values, so a thickness and radius that
     * match the view's size are used once it has been measured.
     */
    private var dotRadius = 30f
    private var maxDotRadius = 50f
    var icon: Drawable = ColorUtils.getDrawable(context, R.drawable.ic_guide_1)!!

    fun layoutSegments() {
        iconX = null
        centerY = height * 0.5f
        top = centerY - dotRadius / 2
        // bottom equals centerY + dotRadius / 2, so the bar is dotRadius thick and centred
        // vertically.
        bottom = (height + dotRadius) * 0.5f

        // With stepCount 0 the loop body never runs, so no division by zero happens and nothing is
        // drawn.
        repeat(stepCount) { index ->
            val slotSize = (width / stepCount).toFloat()  // Space for each segment + padding
            // slotSize comes from integer division. For width 500 and 5 steps each slot is 100 px,
            // and segment 0 runs from 4 to 100 minus 4 dp, which leaves gaps between segments.
            val start = (slotSize * index) + 4
            val end = (slotSize * (index + 1)) - UiUtils.dpToPx(4)

            // The gradient has the same color at both ends, so an active segment is a solid fill
            // of activeColor.
            val shader = LinearGradient(
                start, 0f, end,
                0f, activeColor, activeColor,
                Shader.TileMode.MIRROR
            )

            if (index + 1 == currentStep) {
                segments += RectSegment(shader, start, end)
                iconX = end
                // When the current step is also the last one, the icon centre moves left by
                // maxDotRadius minus 4 dp, which keeps most of the circle inside the view.
                if (stepCount == index + 1) {
                    iconX = iconX!! - (maxDotRadius - UiUtils.dpToPx(4))
                }
            } else if (index + 1 < currentStep) {
                segments += RectSegment(shader, start, end)
            } else {
                segments += RectSegment(null, start, end)
            }
        }
        iconX?.let { x ->
            if (!showIcon) return
            val iconSegment = ShaderBackground()
            iconSegment.shader = null
            iconSegment.width = x
            iconSegment.height = maxDotRadius
            iconSegment.drawable = icon
            segments += iconSegment
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This assertion throws if setDrawListener has not been called.
        drawListener!!

        segments.clear()
        layoutSegments()

        with(paint) {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 2f
        }

        // A segment with no shader falls back to inactiveColor. The icon segment always has a null
        // shader, so its circle is filled with inactiveColor.
        segments.forEach { shaderProvider ->
            shaderProvider.shader?.let { shader ->
                paint.shader = shader
            } ?: run {
                paint.shader = null
                paint.color = inactiveColor
            }

            paint.shader = shaderProvider.shader

            if (shaderProvider is ShaderBackground) {
                canvas.drawCircle(
                    shaderProvider.width, centerY, shaderProvider.height,
                    paint
                )

                // The icon is rendered into a square bitmap whose side equals the circle's
                // diameter, then drawn centred on the circle's centre.
                val size = (shaderProvider.height * 2).toInt()
                val drawable = shaderProvider.drawable
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)

                drawable.setBounds(0, 0, size, size)
                drawable.draw(bitmapCanvas)
                canvas.drawBitmap(bitmap, shaderProvider.width - size / 2, centerY - size / 2, paint)
            } else if (shaderProvider is RectSegment) {
                canvas.drawRect(shaderProvider.start, top, shaderProvider.end, bottom, paint)
            }
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = 200  // Used when the width is unspecified
        val desiredHeight = 100 // Upper bound for the height

        // Get the width and height from the measure spec
        val width = if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            desiredWidth
        }

        val height = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            MeasureSpec.getSize(heightMeasureSpec).coerceAtMost(desiredHeight)
        } else {
            desiredHeight
        }

        // The radii follow the smaller of the height minus 20 and one eleventh of the width. For
        // height 100 and width 550, minSize is min(80, 50) = 50, which gives dotRadius 20 and
        // maxDotRadius 35.
        val minSize = min(height - 20, width / 11)
        dotRadius = minSize * 0.4f
        maxDotRadius = minSize * 0.7f

        setMeasuredDimension(width, height)
    }

    fun setDrawListener(listener: ProgressDrawListener) {
        drawListener = listener
    }

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.GUIDE_PROGRESS_BAR_ITEMS, 0, 0
        )

        attributes.recycle()
    }
}
