/*
 * Handles the reply to a ticket update by storing the returned ticket id in the presenter's model
 * and refreshing two summary cards with it. load must run on the main thread, and
 * SubmitLeadRequest calls it inside withContext(Dispatchers.Main), because it touches card views
 * and the activity's fragment manager. If the reply carries no id, nothing happens after the first
 * showMessage call.
 */
package app.lead

import androidx.fragment.app.FragmentManager
import app.badges.ApiResult
import app.model.SummaryView
import app.util.AppUtils
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.city.Address

class AttachTicketAndDirections(owner: BookingSummaryPresenter, result: ApiResult) {
    private val owner: BookingSummaryPresenter
    private val result: ApiResult
    suspend fun load() {
        AppUtils.showMessage(owner, false)
        val id: String? = result.data as String?
        if (id != null) {
            val model: BookingSummaryModel = owner.model
            // The id goes into the model first because the ticket card below reads it back from
            // the model, not from the reply.
            model.bookingData.serviceData.ticketID = id
            val activity = owner.activity as BaseActivity<*>?
            val items = owner.cardViews
            if (activity != null) {
                val directions: WebelServiceDirection? =
                    items.filterIsInstance<WebelServiceDirection>().firstOrNull()
                if (directions != null) {
                    val address: Address = owner.model.bookingData.serviceData.address
                    val supportFragmentManager: FragmentManager =
                        activity.supportFragmentManager
                    // Only the first WebelServiceDirection among the presenter's cards is
                    // configured with the booking address; a missing card or a missing activity
                    // skips this step.
                    directions.configure(
                        address,
                        false,
                        false,
                        true,
                        false,
                        hostFragmentManager = supportFragmentManager,
                        currentMap = null
                    )
                }
            }
            // The ticket card is refreshed even when the activity is gone, since only the
            // directions card needs the fragment manager.
            val ticket: WebelTicket? = items.filterIsInstance<WebelTicket>().firstOrNull()
            if (ticket != null) {
                val ticketID: String = owner.model.bookingData.serviceData.ticketID
                val breakdown: SummaryView = SummaryView.BREAKDOWN
                ticket.loadTicket(ticketID, breakdown, null, null)
            }
        }
    }

    init {
        this.owner = owner
        this.result = result
    }
}
