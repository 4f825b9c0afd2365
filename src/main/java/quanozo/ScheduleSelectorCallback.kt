package quanozo

import app.model.RequestSource
import es.zalvivo.webel.components.quanoZoSelector.WebelQuanoZoSelector

/**
 * With type DEFAULT_VALUE, only a selector whose request source is SERVICE fires serviceCallback.
 * Any other type fires changeCallback, if set.
 */
class ScheduleSelectorCallback(
    private val scheduleSelector: WebelQuanoZoSelector,
    private val type: Int
) : () -> Unit {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    
    override fun invoke() {
        when (type) {
            DEFAULT_VALUE -> if (scheduleSelector.requestSource == RequestSource.SERVICE) {
                scheduleSelector.serviceCallback?.invoke()
            }
            else -> scheduleSelector.changeCallback?.invoke()
        }
    }
}
