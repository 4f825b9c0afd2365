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
        // forceRefresh is always true, so each call asks for fresh booking state.
        val state: ApiResult =
            CityDataLoader.fetchBookingState(context, professionalId = professionalId, forceRefresh = true)

        // Applying the services touches presenter state, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            ApplyServices(state, presenter)()
        }
    }
}
