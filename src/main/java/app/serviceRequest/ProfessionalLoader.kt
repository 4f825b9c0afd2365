/*
 * Loads work areas for the booking's professional through CityDataLoader and applies them on the
 * main thread. A non-null list replaces the model's scheduledTimes and runs the address-in-area
 * check. Loading is switched off in every case.
 */
package app.serviceRequest

import api.sync.CityDataLoader
import app.changelog.FillMode
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadProfessional(activity: OldBookingFlowActivity) {
    val userID = activity.model.bookingData.professional.userID
    val apiResult =
        CityDataLoader.loadCityWorkAreas(activity, null, null, userID, null, true)
    withContext(Dispatchers.Main) {
        // With null data the previous scheduledTimes stay, the area check is skipped and no error
        // is shown.
        val times = apiResult.data as ArrayList<*>?
        if (times != null) {
            activity.model.scheduledTimes.apply {
                clear()
                addAll(times)
            }
            activity.checkAddressInsideArea()
        }
        activity.setLoadingOnUi(false, FillMode.NORMAL_FILL)
    }
}
