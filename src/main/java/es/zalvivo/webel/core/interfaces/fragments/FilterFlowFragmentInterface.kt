package es.zalvivo.webel.core.interfaces.fragments

/**
 * A step of the filter flows (FilterFlowActivity, FilterFlowPreBookingActivity): the hosting
 * screen's buttons reach the visible step through it. A step that has no continue or back
 * handling of its own leaves those two as they are.
 */
interface FilterFlowFragmentInterface {
    fun clearFilter()

    fun onContinueClick() {}

    fun goBack() {}
}
