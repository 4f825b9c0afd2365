package app.filterflow2

import android.view.View
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity

internal class FilterFlowClickListener(
    private val activity: FilterFlowActivity,
    private val mode: Int,
) : (View) -> Unit {
    /**
     * Mode 0 clears the visible fragment's filter; any other mode uses the activity's back
     * dispatcher.
     */
    override fun invoke(p1: View) {
        when (mode) {
            // This cast throws if no fragment is visible or the visible one does not implement
            // FilterFlowFragmentInterface.
            0 -> (activity.supportFragmentManager.fragments.firstOrNull { it.isVisible } as FilterFlowFragmentInterface).clearFilter()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
