/*
 * Routes a click to one of three modal actions, picked by the index fixed at construction: open
 * the frequency dialog, close the modal, or go back.
 */
package app.booking.flow2

import android.view.View
import app.availability.FrequencyDialog
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal

class BookingFlowClickListener(private val modal: BookingFlowModal, private val index: Int) :
    (View) -> Unit {

    override fun invoke(view: View) = onClick(view)

    fun onClick(view: View) {
        when (index) {
            0 -> {
                val frequencyDialog = FrequencyDialog(modal.flowModel.bookingData)
                frequencyDialog.show(modal.supportFragmentManager, "selectFrequencyFragmentDialog")
            }
            1 -> {
                modal.finish()
            }
            else -> modal.onBackPressedDispatcher.onBackPressed()
        }
    }
}
