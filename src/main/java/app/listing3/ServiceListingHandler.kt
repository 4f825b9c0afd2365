/*
 * Dispatches a single callback by the mode fixed at construction. Mode 0 takes a Boolean and calls
 * onNegativeResult only for false, and mode 1 takes a pixel offset and scrolls the form. Every
 * other mode takes a View and routes through handleClick, which switches on mode again.
 */
package app.listing3

import android.view.View
import ui.webel.CommissionFragment
import es.zalvivo.webel.domain.professionals.listing.creation.serviceListing.ServiceListingActivity

class ServiceListingHandler(private val activity: ServiceListingActivity, private val mode: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val e = p1 as Boolean
                if (e) return
                activity.onNegativeResult()
            }
            1 -> {
                // Scrolls to the form offset unless it is already within 1000px of the current position
                val e = (p1 as Number).toInt()
                // Example: mainForm.top 300 and offset 500 give y 800, which is more than 1000
                // below a scrollY of 2000, so the form scrolls over 500 ms. A y of 2800 would
                // leave the form where it is.
                val y = activity.binding.mainForm.top + e
                if (y > activity.binding.svForm.scrollY + 1000 ||
                    y < activity.binding.svForm.scrollY - 1000
                ) activity.binding.svForm.smoothScrollTo(0, y, 500)
            }
            2 -> {
                val e = p1 as View
                handleClick(e)
            }
            3 -> {
                val e = p1 as View
                handleClick(e)
            }
            else -> {
                val e = p1 as View
                handleClick(e)
            }
        }
    }

    private fun handleClick(e: View) {
        when (mode) {
            2 -> {
                CommissionFragment().show(activity.supportFragmentManager, "webelCommissionModalDialog")
            }
            3 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Modes other than 2 and 3 pass true to onNextButtonClick.
                activity.onNextButtonClick(true)
            }
        }
    }
}
