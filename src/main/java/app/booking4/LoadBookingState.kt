/*
 * Loads the professional's city work areas through CityDataLoader, then applies them on the main
 * dispatcher via ApplyServices. ApplyServices replaces the stored work areas and recomputes
 * addresses, or shows a message when the payload is null.
 */
package app.booking4

import android.content.Context
import app.badges.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.CityDataLoader

class LoadBookingState(
    private val context: Context,
    private val presenter: DetailsProfessionalController
) {
    suspend operator fun invoke() {
        val professionalId = presenter.state.professionalId
        // The professional's work areas are asked for with the loading space on.
        val state: ApiResult =
            CityDataLoader.loadCityWorkAreas(context, professionalId = professionalId, handleLoading = true)

        withContext(Dispatchers.Main) {
            ApplyServices(state, presenter)()
        }
    }
}
