package recurrentschedule

import app.model.RequestSource
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector

/**
 * With type DEFAULT_VALUE, only a selector whose request source is SERVICE fires onItemDisable.
 * Any other type fires onScheduleChange, if set.
 */
class ScheduleSelectorCallback(
    private val scheduleSelector: WebelRecurrentScheduleSelector,
    private val type: Int
) : () -> Unit {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    
    override fun invoke() {
        when (type) {
            DEFAULT_VALUE -> if (scheduleSelector.source == RequestSource.SERVICE) {
                scheduleSelector.onItemDisable?.invoke()
            }
            else -> scheduleSelector.onScheduleChange?.invoke()
        }
    }
}
