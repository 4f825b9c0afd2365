/*
 * A hand-drawn horizontal seek bar with either one thumb or two thumbs bounding a range between
 * integer minValue and maxValue. Thumb positions live as fractions in 0..1 (normalizedMin,
 * normalizedMax), and every fraction setter rounds to a whole value and back. Conversions between
 * fraction, pixel and value all depend on thumbInset and the current view width. onTouchEvent
 * picks a thumb on down, moves it through moveThumb on move and up, and reports values to the
 * simple and range listeners. onDraw paints the track, the selected span and the thumb bitmaps
 * from the same fractions, and the fractions are kept across state saves in a Bundle.
 */
package es.zalvivo.webel.components.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import compat.ColorUtils
import app.dimens.dpToPx
import androidx.core.graphics.drawable.toBitmap
import es.zalvivo.webel.R
import app.model.getThemeColor100
import slider.RangeSeekBarChangeListener
import slider.SimpleSeekBarChangeListener
import slider.Thumb
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Suppress("DEPRECATION")
class WebelRangeSeekbar(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private val trackRect = RectF()
    /**
     * Starts at 1.0, so a new two-thumb bar spans the whole range.
     */
    private var normalizedMax = 1.0
    /**
     * step, minimum and maximum are Double copies taken in init; later changes to stepSize,
     * minValue or maxValue do not update them.
     */
    var step = 1.0
    /**
     * Id of the pointer whose x drives the thumb; reassigned on down and when secondary pointers
     * go down or up.
     */
    private var activePointerId = 255
    var minimum = 0.0
    var maximum = 0.0
    /**
     * The thumb being moved; reset to null when the gesture ends with ACTION_UP.
     */
    private var pressedThumb: Thumb? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var touchSlop = 0
    private var singleThumb = false
    private var selectedColor = Color.GREEN
    var stepSize = 1
    var maxValue = 100
    var minValue = 0
    private var trackColor = Color.GRAY
    private var simpleListener: SimpleSeekBarChangeListener? = null
    private var rangeListener: RangeSeekBarChangeListener? = null
    /**
     * Margin at each end of the track, set to thumbHalfWidth on every draw so a thumb centered at
     * either end stays inside the view; it is 0 until the first onDraw.
     */
    private var thumbInset = 0f
    private var thumbBitmap: Bitmap? = null
    private var thumbHalfWidth = 0f
    private var thumbHalfHeight = 0f
    private var normalizedMin = 0.0
    /**
     * lastTouchX is the x of the latest down, used for the touch-slop check; currentTouchX is the
     * latest move x, used to choose the thumb.
     */
    private var lastTouchX = 0f
    private var currentTouchX = 0f
    /**
     * Becomes true when a thumb is grabbed directly or a move passes touch slop; until then a move
     * may only switch thumbs.
     */
    private var isDragging = false

    init {
        // Reads singleThumb, the range and the step, with defaults false, 0, 100 and 1.
        context.obtainStyledAttributes(attrs, R.styleable.WebelRangeSeekBar, 0, 0).apply {
            this@WebelRangeSeekbar.singleThumb = getBoolean(R.styleable.WebelRangeSeekBar_singleThumb, false)
            val min: Int = getInt(R.styleable.WebelRangeSeekBar_minValue, 0)
            val max: Int = getInt(R.styleable.WebelRangeSeekBar_maxValue, 100)
            this@WebelRangeSeekbar.stepSize = getInt(R.styleable.WebelRangeSeekBar_stepSize, 1)
            this@WebelRangeSeekbar.minValue = min
            this@WebelRangeSeekbar.maxValue = max
            this@WebelRangeSeekbar.minimum = this@WebelRangeSeekbar.minValue.toDouble()
            this@WebelRangeSeekbar.maximum = this@WebelRangeSeekbar.maxValue.toDouble()
            this@WebelRangeSeekbar.step = this@WebelRangeSeekbar.stepSize.toDouble()
            this@WebelRangeSeekbar.selectedColor = getContext().getThemeColor100()
            this@WebelRangeSeekbar.trackColor = ColorUtils.getColor(getContext(), R.color.greyscale_60)

            // The thumb drawable is rasterized once at its intrinsic size. A BitmapDrawable
            // without a bitmap is skipped, which leaves thumbBitmap null and both half sizes at 0.
            ColorUtils.getDrawable(getContext(), R.drawable.webel_seekbar_thumb)?.apply {
                val width = intrinsicWidth
                val height = intrinsicHeight

                val drawableToBitmap =
                    if (!(this is BitmapDrawable && this.bitmap == null)) {
                        this.toBitmap(width, height, null)
                    } else {
                        null
                    }

                if (drawableToBitmap != null) {
                    this@WebelRangeSeekbar.thumbBitmap = drawableToBitmap
                    this@WebelRangeSeekbar.thumbHalfWidth = 0.5f * drawableToBitmap.width
                    this@WebelRangeSeekbar.thumbHalfHeight = 0.5f * drawableToBitmap.height
                }
            }

            this@WebelRangeSeekbar.minimum = this@WebelRangeSeekbar.minValue.toDouble()
            this@WebelRangeSeekbar.maximum = this@WebelRangeSeekbar.maxValue.toDouble()
            this@WebelRangeSeekbar.step = this@WebelRangeSeekbar.stepSize.toDouble()
            isFocusable = true
            isFocusableInTouchMode = true

            this@WebelRangeSeekbar.touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop

            // Half of 8 dp on each side, so the track is 8 dp tall and centered on the thumb's
            // vertical middle.
            val padding = (8).dpToPx() / 2

            this@WebelRangeSeekbar.trackRect.set(
                this@WebelRangeSeekbar.thumbInset,
                this@WebelRangeSeekbar.thumbHalfHeight - padding,
                width - this@WebelRangeSeekbar.thumbInset.toFloat(),
                this@WebelRangeSeekbar.thumbHalfHeight + padding
            )

            setLayerType(LAYER_TYPE_SOFTWARE, null)
            recycle()
        }
    }

    /**
     * Converts the fraction to a value, snaps it to the nearest multiple of step counted from
     * zero, then clamps it to minimum..maximum. With range 0..100, step 5 and normalizedMin 0.33,
     * the value is 33, and 33/5 = 6.6 rounds to 7, giving 35.
     */
    var selectedMinValue: Int
        get() = normalizedToValue(normalizedMin).div(step).roundToInt().times(step).let { max(minimum, min(maximum, it)) }.toInt()
        set(value) {
            // A zero-width range pins the min thumb to the start. Afterwards both listeners are
            // told, and the simple listener gets false as its second argument, where touch updates
            // pass true.
            if (0.0 == maximum - minimum) {
                setNormalizedMinValue(0.0)
            } else {
                setNormalizedMinValue(valueToNormalized(value))
            }

            simpleListener?.onDurationChanged(selectedMinValue, false)
            rangeListener?.onRangeChanged(selectedMinValue, selectedMaxValue)
        }

    /**
     * Unlike the min setter, this one notifies no listener; a zero-width range pins the max thumb
     * to the end.
     */
    var selectedMaxValue: Int
        get() = normalizedToValue(normalizedMax).div(step).roundToInt().times(step).let { max(minimum, min(maximum, it)) }.toInt()
        set(value) {
            if (0.0 == maximum - minimum) {
                setNormalizedMaxValue(1.0)
            } else {
                setNormalizedMaxValue(valueToNormalized(value))
            }
        }

    // Swaps the active thumb when the touch position passes far beyond the other thumb
    private fun getPressedThumb() {
        // Switches the dragged thumb once the touch x is more than two thumb widths past the
        // other thumb. The current touch position is used here, not the view's x.
        pressedThumb =
            if (singleThumb) {
                Thumb.MIN
            } else {
                // thumbHalfWidth * 4 is two whole thumb widths. With a 40 px thumb, a min-thumb
                // drag switches to MAX only once the finger is more than 80 px right of the max
                // thumb's center.
                if (pressedThumb == Thumb.MIN && currentTouchX > normalizedToPixel(normalizedMax) + thumbHalfWidth * 4.0) {
                    Thumb.MAX
                } else if (pressedThumb == Thumb.MAX && currentTouchX < normalizedToPixel(normalizedMin) - thumbHalfWidth * 4.0) {
                    Thumb.MIN
                } else {
                    pressedThumb
                }
            }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.apply {
            style = Paint.Style.FILL
            color = trackColor
            isAntiAlias = true
        }

        // Refreshed before any conversion so the track and the thumbs in this draw use the same
        // inset.
        thumbInset = thumbHalfWidth

        // Both track methods leave the paint on selectedColor, and the thumbs are drawn with that
        // paint; the next draw resets it to trackColor at its start.
        if (singleThumb) {
            drawSingleThumbTrack(canvas)
        } else {
            drawRangeTrack(canvas)
        }

        val normalizedToScreenMin = normalizedToPixel(normalizedMin)

        if (singleThumb) {
            if (thumbBitmap != null) {
                // Thumbs are drawn from the top edge, centered on their pixel position by
                // subtracting the half width.
                canvas.drawBitmap(thumbBitmap!!, normalizedToScreenMin - thumbHalfWidth, 0f, paint)
            }
        } else {
            val normalizedToScreenMax = normalizedToPixel(normalizedMax)
            if (thumbBitmap != null) {
                canvas.drawBitmap(thumbBitmap!!, normalizedToScreenMin - thumbHalfWidth, 0f, paint)
            }
            if (thumbBitmap != null) {
                canvas.drawBitmap(thumbBitmap!!, normalizedToScreenMax - thumbHalfWidth, 0f, paint)
            }
        }
    }

    /**
     * Reuses trackRect for two shapes, taking top and bottom from init. First comes the whole
     * track between the insets as a rounded rect. Then the span between the thumbs is drawn
     * square-cornered in selectedColor.
     */
    private fun drawRangeTrack(canvas: Canvas) {
        trackRect.left = thumbInset
        trackRect.right = width - thumbInset

        // normal seekbar background
        canvas.drawRoundRect(trackRect, 16F, 16F, paint)

        trackRect.left = normalizedToPixel(normalizedMin)
        trackRect.right = normalizedToPixel(normalizedMax)

        // selected seekbar background
        paint.color = selectedColor
        canvas.drawRect(trackRect, paint)
    }

    /**
     * Fills from the left inset up to the single thumb, so the selected span grows from the start
     * of the track.
     */
    private fun drawSingleThumbTrack(canvas: Canvas) {
        trackRect.left = thumbInset
        trackRect.right = width - thumbInset
        // normal seekbar background
        canvas.drawRoundRect(trackRect, 16F, 16F, paint)
        trackRect.left = thumbInset
        trackRect.right = normalizedToPixel(normalizedMin)
        // selected seekbar background
        paint.color = selectedColor
        canvas.drawRoundRect(trackRect, 16F, 16F, paint)
    }

    private fun normalizedToPixel(normalized: Double): Float {
        // Maps 0..1 onto the track between the insets; width 300 and inset 20 give 20 for 0, 150
        // for 0.5 and 280 for 1.
        return (normalized * (width - 2 * thumbInset) + thumbInset).toFloat()
    }

    private fun normalizedToValue(normalized: Double): Int {
        // Rounds to the nearest whole value; with range 0..100, a fraction of 0.333 gives 33.
        return (minimum + (maximum - minimum) * normalized).roundToInt()
    }

    private fun valueToNormalized(value: Int): Double {
        // The inverse of normalizedToValue without clamping, so a value outside the range gives a
        // fraction outside 0..1; a zero-width range gives 0.
        return if (0.0 != maximum - minimum) {
            (value - minimum) / (maximum - minimum)
        } else {
            0.0
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width falls back to 200 px only when unspecified. Height is the thumb bitmap's height,
        // capped by the given size unless unspecified, and 0 without a bitmap.
        var width = 200

        if (View.MeasureSpec.UNSPECIFIED != View.MeasureSpec.getMode(widthMeasureSpec)) {
            width = View.MeasureSpec.getSize(widthMeasureSpec)
        }

        var height = 0

        thumbBitmap?.apply {
            height = this.height
        }

        if (View.MeasureSpec.UNSPECIFIED != View.MeasureSpec.getMode(heightMeasureSpec)) {
            height = min(height, View.MeasureSpec.getSize(heightMeasureSpec))
        }

        setMeasuredDimension(width, height)
    }

    override fun onRestoreInstanceState(parcel: Parcelable) {
        // Reads the Bundle written by onSaveInstanceState under the same keys; only the fractions
        // are restored, and listeners are not called.
        val bundle = parcel as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"))
        normalizedMin = bundle.getDouble("MIN")
        normalizedMax = bundle.getDouble("MAX")
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("SUPER", super.onSaveInstanceState())
            putDouble("MIN", normalizedMin)
            putDouble("MAX", normalizedMax)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        // Masking strips the pointer index bits so secondary-pointer actions match their
        // constants.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // The last pointer in the event becomes the active one.
                val pointerIndex = event.pointerCount - 1
                activePointerId = event.getPointerId(pointerIndex)
                lastTouchX = event.getX(event.findPointerIndex(activePointerId))

                // A touch hits a thumb within half a thumb width of its center; when both match,
                // or in single mode, MIN wins.
                val isTouchingMinThumb = abs(lastTouchX - normalizedToPixel(normalizedMin)) <= thumbHalfWidth
                val isTouchingMaxThumb = abs(lastTouchX - normalizedToPixel(normalizedMax)) <= thumbHalfWidth

                pressedThumb =
                    when {
                        isTouchingMinThumb || singleThumb -> Thumb.MIN
                        isTouchingMaxThumb -> Thumb.MAX
                        else -> null
                    }

                if (pressedThumb == null) {
                    // touch outside both thumbs: move the thumb on the touched half of the range
                    lastTouchX = event.getX(event.findPointerIndex(activePointerId))
                    val min = normalizedToPixel(normalizedMin)
                    val max = normalizedToPixel(normalizedMax)
                    // Halfway between the thumbs in pixels. With thumbs at 100 and 200, a touch at
                    // 150 picks MIN and one at 151 picks MAX.
                    val middle = min + (max - min) / 2

                    pressedThumb =
                        if (singleThumb) {
                            Thumb.MIN
                        } else {
                            if (lastTouchX >= 0f && lastTouchX <= middle) {
                                Thumb.MIN
                            } else {
                                Thumb.MAX
                            }
                        }

                    // The chosen thumb jumps to the touch point without starting a drag or
                    // notifying listeners.
                    moveThumb(event)
                    invalidate()
                } else {
                    isPressed = true
                    invalidate()
                    isDragging = true
                    moveThumb(event)
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Before dragging starts, a move can only switch thumbs; moving farther than the
                // system touch slop from the down x starts the drag.
                if (pressedThumb != null) {
                    val x = event.getX(event.findPointerIndex(activePointerId))
                    currentTouchX = x
                    getPressedThumb()
                    if (isDragging) {
                        moveThumb(event)

                        // Listeners are called on every move while dragging, even when the rounded
                        // value did not change.
                        simpleListener?.onDurationChanged(selectedMinValue, true)
                        rangeListener?.onRangeChanged(selectedMinValue, selectedMaxValue)
                    } else if (abs(x - lastTouchX) > touchSlop) {
                        isPressed = true
                        invalidate()
                        isDragging = true
                        moveThumb(event)
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerIndex = event.pointerCount - 1
                // The newest pointer takes over tracking, and its x becomes the reference.
                lastTouchX = event.getX(pointerIndex)
                activePointerId = event.getPointerId(pointerIndex)
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Extracts the index of the pointer that went up from the action bits.
                val pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT

                // the active pointer went up: continue tracking with the other one
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // Index 0 hands over to index 1, and any other index hands over to index 0.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = event.getX(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }

                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                // In both branches the thumb moves to the release x and isDragging ends false;
                // only a real drag also clears the pressed state.
                isDragging =
                    if (isDragging) {
                        moveThumb(event)
                        isPressed = false
                        false
                    } else {
                        isDragging = true
                        moveThumb(event)
                        false
                    }

                // With no thumb set, later moves are ignored until a new down picks one.
                pressedThumb = null
                invalidate()

                simpleListener?.onDurationChanged(selectedMinValue, true)
                rangeListener?.onRangeChanged(selectedMinValue, selectedMaxValue)
            }

            // Ends a drag without moving the thumb or notifying listeners; pressedThumb keeps its
            // value.
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    isPressed = false
                }

                invalidate()
            }
        }

        return true
    }

    private fun moveThumb(ev: MotionEvent) {
        // Uses the active pointer's x; with no thumb pressed, nothing changes.
        val x = ev.getX(ev.findPointerIndex(activePointerId))

        if (Thumb.MIN == pressedThumb) {
            setNormalizedMinValue(pixelToNormalized(x))
        } else if (Thumb.MAX == pressedThumb) {
            setNormalizedMaxValue(pixelToNormalized(x))
        }
    }

    private fun setNormalizedMinValue(value: Double) {
        // Clamps to 0..1 and to at most normalizedMax, so the thumbs never cross. It returns early
        // when the rounded value is unchanged, which skips the redraw.
        val min = max(0.0, min(1.0, min(value, normalizedMax)))
        if (normalizedToValue(normalizedMin) == min.let(this::normalizedToValue)) return

        // Stores the fraction of the rounded whole value, so the thumb sits exactly on an integer;
        // with range 0..100, an input of 0.337 is stored as 0.34.
        normalizedMin = min.let(this::normalizedToValue).let(this::valueToNormalized)
        invalidate()
    }

    private fun setNormalizedMaxValue(value: Double) {
        // Mirror of the min setter, kept at or above normalizedMin.
        val max = max(0.0, min(1.0, max(value, normalizedMin)))

        if (normalizedToValue(normalizedMax) == max.let(this::normalizedToValue)) return

        normalizedMax = max.let(this::normalizedToValue).let(this::valueToNormalized)
        invalidate()
    }

    private fun pixelToNormalized(x: Float): Double {
        // Inverse of normalizedToPixel, clamped to 0..1. With width 300 and inset 20, x 150 gives
        // 130/260 = 0.5; a view no wider than both insets gives 0.
        return if (width <= 2 * thumbInset) {
            0.0
        } else {
            min(1.0, max(0.0, ((x - thumbInset) / (width - 2 * thumbInset)).toDouble()))
        }
    }

    /**
     * Holds one listener at a time, and passing null removes it.
     */
    fun setOnRangeSeekBarChangeListener(rangeListener: RangeSeekBarChangeListener?) {
        this.rangeListener = rangeListener
    }

    fun setOnSimpleSeekBarChangeListener(simpleListener: SimpleSeekBarChangeListener?) {
        this.simpleListener = simpleListener
    }
}
