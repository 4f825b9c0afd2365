package app.availability

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Data of FullAvailabilityActivity: the booking whose professional's availability is shown, and
 * whether any slot of it is checked.
 */
class FullAvailabilityModel : BaseDataModel() {
    var bookingData = BookingData()
    var hasAvailability = false
}
