/*
 * Refreshes the payment screen after the ticket check: it reconfigures the first direction card
 * with the stored service address, reloads the payment step, then redraws the service-date
 * component from the service data. The direction step needs the presenter's activity as a
 * BaseActivity for its fragment manager. The reload and date update run even when there is no
 * activity.
 */
package app.booking3

import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import java.util.ArrayList
import java.util.Date
import app.model.RecurrenceType
import es.zalvivo.webel.components.WebelServiceDate.Companion.updateService

class RefreshDirectionsCoroutine(private val presenter: BookingPaymentPresenter) {

    fun invoke() {
        // A null activity skips only the direction block; a non-null activity that is not a
        // BaseActivity makes this cast throw.
        val baseActivity = presenter.getActivity() as BaseActivity<*>?

        if (baseActivity != null) {
            val directions = presenter.cardViews
            val serviceDirections = ArrayList<WebelServiceDirection>()
            for (item in directions) {
                if (item is WebelServiceDirection) {
                    serviceDirections.add(item)
                }
            }

            // Only the first WebelServiceDirection among the card views is configured; if there is
            // none, no card is touched.
            val direction = serviceDirections.firstOrNull()

            if (direction != null) {
                val address = presenter.stateData.bookingData.serviceData.address
                val fragmentManager = baseActivity.supportFragmentManager
                direction.configure(
                    address,
                    false,
                    false,
                    true,
                    true,
                    hostFragmentManager = fragmentManager,
                    currentMap = null
                )
            }
        }

        presenter.reloadPaymentStep()

        val serviceData = presenter.stateData.bookingData.serviceData
        val dateComponent = presenter.getServiceDateView()

        // Without a date view, nothing is redrawn here.
        if (dateComponent != null) {
            val isRecurrent = serviceData.type === RecurrenceType.RECURRENT
            // A missing start date is shown as the current moment, while the stored service data
            // keeps null.
            val startDateForDisplay: Date = serviceData.startDate ?: Date()
            val endDate = serviceData.endDate
            val scheduled = serviceData.scheduled
            val isHiddenDate = serviceData.type === RecurrenceType.RECURRENT
            // True only while the presenter's state is not processing.
            val canAlwaysBeHiddenDate = !presenter.stateData.processing
            dateComponent.updateService(
                isRecurrent,
                startDateForDisplay,
                endDate,
                scheduled,
                isHiddenDate,
                canAlwaysBeHiddenDate,
                false,
                null
            )
        }

    }
}
