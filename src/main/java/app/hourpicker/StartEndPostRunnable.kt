package app.hourpicker

import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.components.hourSelector.StartEndSelector

/**
 * Action 0 simulates a tap on the end field, as setHourQuarter does once a start is picked; any
 * other value simulates a tap on the start field to enter start-selection mode.
 */
internal class StartEndPostRunnable(private val selector: StartEndSelector, private val action: Int) : Runnable {

    override fun run() {
        when (this.action) {
            0 -> {
                (this.selector.viewBinding.clEndHour as ConstraintLayout).callOnClick()
            }
            else -> {
                (this.selector.viewBinding.clStartHour as ConstraintLayout).callOnClick()
            }
        }
    }
}
