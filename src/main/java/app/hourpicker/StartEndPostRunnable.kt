package app.hourpicker

import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.components.rennoRio.StartEndSelector

/**
 * Action 0 recomputes hour and quarter; any other value simulates a tap on the start field to
 * enter start-selection mode.
 */
internal class StartEndPostRunnable(private val selector: StartEndSelector, private val action: Int) : Runnable {

    override fun run() {
        when (this.action) {
            0 -> {
                StartEndSelector.setHourQuarter(this.selector)
            }
            else -> {
                (this.selector.viewBinding.clStartHour as ConstraintLayout).callOnClick()
            }
        }
    }
}
