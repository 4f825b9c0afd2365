/*
 * Shows the punctual selector for index 0 and the recurrent selector for any other index.
 */
package availability.hourly

class VisibilityActionLambda(
    private val fragment: AvailabilityHourlyFilterFragment,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (index == 0) {
            fragment.showPunctualSelector()
        } else {
            fragment.showRecurrentSelector()
        }
    }
}
