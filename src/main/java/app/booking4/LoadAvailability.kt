/*
 * Fetches the professional's recurrent availability for the booking's total service duration. It
 * then switches to the main dispatcher and hands the result to ApplyRecurrentAvailability.
 */
package app.booking4

import android.content.Context
import app.badges.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.AvailabilityRequests.fetchRecurrentAvailability

class LoadAvailability(
    private val context: Context,
    private val presenter: DetailsProfessionalController
) {
    suspend operator fun invoke() {
        val professionalId: String = presenter.state.professionalId
        val totalDuration = presenter.state.bookingData.serviceData.getTotalDuration()
        // A total of 0 falls back to "60", so a total of 90 sends "90" and a total of 0 sends
        // "60".
        val duration = if (totalDuration != 0) {
            totalDuration.toString()
        } else {
            "60"
        }
        val availability: ApiResult = fetchRecurrentAvailability(context, professionalId, duration, null)

        withContext(Dispatchers.Main) {
            ApplyRecurrentAvailability(availability, presenter)()
        }
    }
}
