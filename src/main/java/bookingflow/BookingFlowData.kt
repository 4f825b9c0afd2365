package bookingflow

import app.model.FormSection
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Data of BookingFlowModal: the booking being completed and the step the modal was opened on.
 */
class BookingFlowData : BaseDataModel() {
    var bookingData = BookingData()
    var formSection = FormSection.MAIN_FORM
}
