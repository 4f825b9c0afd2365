/*
 * Callback bound to a ScheduleSelectorFragment that routes an untyped result by its kind, either
 * to the fragment's listener or to sendSchedules.
 */
package app.workarea

// Kinds 0 and 1 answer the hours warning dialogs, any other kind reports schedule changes
class ScheduleChangeListener(
    private val owner: ScheduleSelectorFragment,
    private val kind: Int
) : (Any?) -> kotlin.Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onResult(p1 as Boolean?)
            1 -> onResult(p1 as Boolean?)
            else -> {
                // Expects a non-null Boolean; any other value makes this cast throw.
                val hasSelectedSchedule = p1 as Boolean
                with(owner) {
                    listener?.onResult(hasSelectedSchedule, ScheduleSelectorFragment.ON_SELECT_SCHEDULE)
                }
            }
        }
    }

    fun onResult(p1: Boolean?) {
        when (kind) {
            // Only an explicit false answer sends the schedules; true or null does nothing.
            0 -> if (p1 == false) with(owner) {
                sendSchedules()
            }
            else -> if (p1 == false) with(owner) {
                sendSchedules()
            }
        }
    }

}
