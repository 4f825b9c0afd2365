package es.zalvivo.webel.core.interfaces.fragments

/**
 * A step of the filter flow: the flow's clear, back and continue buttons act on the visible step.
 * A step without its own back or continue handling leaves them to the flow.
 */
interface FilterFlowFragmentInterface {
    fun clearFilter()

    fun goBack() {}

    fun onContinueClick() {}
}
