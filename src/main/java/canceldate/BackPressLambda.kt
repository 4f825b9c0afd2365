/*
 * Wraps a back-navigation step as a no-argument function object holding a flag, the screen and a
 * kind code. Calling it forwards one back press to the screen's dispatcher, but only when the flag
 * is set.
 */
package canceldate

import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity

/**
 * The arguments are fixed at construction, so one instance repeats the same decision every time it
 * is invoked.
 */
internal class BackPressLambda(
    private val enabled: Boolean,
    private val activity: CancelDateActivity,
    private val kind: Int,
) : () -> Unit {
    /**
     * Every branch behaves the same: back navigation happens only when enabled, whatever the kind.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                when (kind) {
                    0 -> if (enabled) activity.onBackPressedDispatcher.onBackPressed()
                    else -> {
                        if (enabled) activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            else -> {
                when (kind) {
                    0 -> if (enabled) activity.onBackPressedDispatcher.onBackPressed()
                    else -> {
                        if (enabled) activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
