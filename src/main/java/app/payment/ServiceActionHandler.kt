/*
 * Maps an integer action code to one operation on the service-detail presenter, exposed as a
 * no-argument function: 0 registers, 1 and 2 change the date or open a dispute, 3 opens a chat, 4
 * calls the professional, 5 loads the listing to share, 6 opens the profile, 7 opens address
 * details, and any other code opens add-card. Several branches need presenter.getContext() and do
 * nothing when it is null.
 */
package app.payment

import android.content.Intent
import app.model.ActivityNavigator
import app.model.DisputeType
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import es.zalvivo.webel.domain.platform.address.addressDetails.AddressDetailsActivity
import java.util.HashMap

class ServiceActionHandler(private val presenter: ServiceDetailsPresenter, private val action: Int) : () -> Unit {
    override operator fun invoke() {
        when(action){
            0 -> presenter.register()
            1 -> {
                // A pending service is rejected through the dispute screen with REJECTION; any
                // other status falls through to the same date change as code 2.
                if(presenter.data.service.isServicePending()) {
                    presenter.getContext()?.let {
                        ActivityNavigator(it, presenter.dateDialog).disputeReasonIntent(
                            DisputeType.REJECTION,
                            serviceId = presenter.data.service.id,
                            professionalName = presenter.data.service.user.name.getName()
                        )
                    }
                }else presenter.changeDate(null)
            }
            2 -> presenter.changeDate(null)
            3 -> {
                val chatId = presenter.data.service.chat?.chatId
                // A null or blank chat id starts a chat from the service user and category ids;
                // otherwise the existing chat is opened by its id.
                if(chatId.isNullOrBlank()){
                    val userId = presenter.data.service.user.id
                    val categoryId = presenter.data.category.id
                    presenter.getContext()?.let {
                        ActivityNavigator(it).chatIntent(userId = userId, categoryId = categoryId)
                    }
                }else {
                    val chat = presenter.data.service.chat?.chatId ?: ""
                    presenter.getContext()?.let { ActivityNavigator(it).chatIntent(chat) }
                }
            }
            4 -> {
                val serviceId = presenter.data.service.id
                val listingId = presenter.data.pendingText
                // A cached phone number skips the network fetch; ChatIdUpdater stores the fetched
                // number for later taps.
                if (listingId != null) {
                    presenter.callProfessional(listingId)
                } else {
                    // The fetch runs in the presenter's coroutine; ChatIdUpdater hides the message
                    // with show = false whether or not a number arrives.
                    presenter.getContext()?.let { context ->
                        AppUtils.showMessage(presenter = presenter, show = true)
                        presenter.launchCoroutine { ChatIdFetchTask(context, presenter, serviceId).run() }
                    }
                }
            }
            5 -> {
                // The message is shown before the context check, then the user and category ids
                // are packed under the userId and categoryId keys for the fetch.
                AppUtils.showMessage(presenter = presenter, show = true)
                presenter.getContext()?.let { context ->
                    AppLogger.getInstance().logFirebaseEvent(AnalyticsEvent.SHARE_LISTING_CLIENT_SERVICE_VIEW)
                    val map = HashMap<String, String?>()
                    map["userId"] = presenter.data.service.user.id
                    map["categoryId"] = presenter.data.category.id
                    presenter.launchCoroutine { ServiceFetchCoroutine(context, map as Map<String, String>, presenter).run() }
                }
            }
            6 -> ServiceDetailsPresenter.onProfileClick(presenter)
            7 -> {
                presenter.getContext()?.let { context ->
                    val navigator = ActivityNavigator(context, presenter.detailDialog)
                    val additionalInformation = presenter.data.service.address?.additional
                    val addressId = presenter.data.service.address?.id
                    val ticketId = presenter.data.service.ticket.ticketId
                    // The address details screen gets the address's additional text, its id and
                    // the ticket id as extras; the first two are null when the service has no
                    // address.
                    val intent = Intent(navigator.context, AddressDetailsActivity::class.java)
                    intent.putExtra("addressDetails", additionalInformation)
                    intent.putExtra("addressId", addressId)
                    intent.putExtra("ticketId", ticketId)
                    navigator.launch(intent)
                }
            }
            else -> {
                // Add card
                presenter.getContext()?.let {
                    ActivityNavigator(it, presenter.addCardDialog).addCardIntent()
                }
            }
        }
    }
}
