/*
 * Reacts to duration slider moves by storing the new position, refreshing the slider label and
 * vibrating only for user-driven changes.
 */
package app.ui2

import es.zalvivo.webel.components.WebelDurationSlider
import slider.SimpleSeekBarChangeListener
import app.model.vibrate

class DurationSliderListener(
    private val slider: WebelDurationSlider
) : SimpleSeekBarChangeListener {
    override fun onDurationChanged(progress: Int, fromUser: Boolean) {
        // A repeated report of the current position is ignored, so the label isn't rewritten and
        // the device doesn't vibrate twice.
        if (progress == slider.selectedPosition) {
            return
        }

        slider.selectedPosition = progress

        WebelDurationSlider.updateSliderText(
            slider,
            slider.selectedPosition
        )

        if (fromUser) {
            slider.context.vibrate()
        }
    }
}
