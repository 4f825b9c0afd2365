package es.zalvivo.webel.core.interfaces.fragments

/**
 * A step of the filter flows (FilterFlowActivity, FilterFlowPreBookingActivity): the hosting
 * screen's delete-filters / clean text clears the visible step's choices through it.
 */
interface FilterFlowFragmentInterface {
    fun clearFilter()
}
