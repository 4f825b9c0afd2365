/*
 * Asks the hourly filter fragment's listener to scroll to one of two selectors.
 */
package availability.hourly

import app.bindings.MessagingBinding

class ScrollToViewLambda(
    private val fragment: AvailabilityHourlyFilterFragment,
    private val selectors: MessagingBinding,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        scrollToView()
    }

    private fun scrollToView() {
        // Index 1 targets the week-day selector and any other index the start-hour selector.
        // Nothing happens without a listener.
        if (index == 1) {
            fragment.listener?.onResult(selectors.weekDaySelector, "scrollToView")
        } else {
            fragment.listener?.onResult(selectors.startHourSelector, "scrollToView")
        }
    }
}
