/*
 * Wraps a seek bar that picks a duration in 15-minute steps. It mirrors the position as a Spanish
 * label and reports changes through a single optional callback. getMinutes maps position 0 to 0
 * and any other position p to (p + 1) * 15. For example, position 3 gives 60 minutes, which
 * matches its "1h" label.
 */
package es.zalvivo.webel.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R.styleable as StyleableAttrs
import es.zalvivo.webel.databinding.ComponentDurationSliderBinding

@SuppressLint("ClickableViewAccessibility")
class WebelDurationSlider(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: ComponentDurationSliderBinding
    var selectedPosition: Int
    var onChangeCallback: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(es.zalvivo.webel.R.layout.component_duration_slider, this, false)
        addView(view)
        binding = ComponentDurationSliderBinding.bind(view)
        // The -1 sentinel makes the first progress report, even 0, count as a change and set the
        // label.
        selectedPosition = -1
        binding.durationSlider
            .setOnSimpleSeekBarChangeListener { progress, _ ->
                if (selectedPosition != progress) {
                    selectedPosition = progress
                    setSliderText(progress)
                    onChangeCallback?.invoke()
                }
            }
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelDurationSlider, 0, 0)
        a.recycle()
    }

    private fun setSliderText(value: Int) {
        // Position 0 shows nothing, 1 shows 30 minutes, each later step adds 15, 19 means five
        // hours or more, and any other value falls back to its raw number.
        binding.txtSliderValue.text = when (value) {
            0 -> ""
            1 -> "30min"
            2 -> "45min"
            3 -> "1h"
            4 -> "1h 15min"
            5 -> "1h 30min"
            6 -> "1h 45min"
            7 -> "2h"
            8 -> "2h 15min"
            9 -> "2h 30min"
            10 -> "2h 45min"
            11 -> "3h"
            12 -> "3h 15min"
            13 -> "3h 30min"
            14 -> "3h 45min"
            15 -> "4h"
            16 -> "4h 15min"
            17 -> "4h 30min"
            18 -> "4h 45min"
            19 -> "5h o más"
            else -> value.toString()
        }
    }

    /**
     * Example: position 1 gives 30 and position 19 gives 300, while 0 means no duration.
     */
    fun getMinutes(): Int = if (binding.durationSlider.selectedMinValue == 0) 0
    else ((binding.durationSlider.selectedMinValue + 1) * 15)

    fun setValue(position: Int) {
        // Only moves the slider; this method does not update the label itself, which
        // updateSliderText can do.
        binding.durationSlider.selectedMinValue = position
    }

    fun setOnChangeListener(onClickCallback: () -> Unit) {
        this.onChangeCallback = onClickCallback
    }

    companion object {
        /** Shows the label of [position] on [slider]. */
        @JvmStatic
        fun updateSliderText(slider: WebelDurationSlider, position: Int) = slider.setSliderText(position)
    }
}
