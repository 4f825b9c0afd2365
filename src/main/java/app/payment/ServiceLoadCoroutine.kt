/*
 * Deletes a card for the presenter's current service, then updates the screen on the main thread.
 * On success the service's card id becomes cardId, the message is hidden and validation opens when
 * it is enabled. Otherwise the payment component shows its cards with the service's current card
 * preselected, unless validation is enabled.
 */
package app.payment

import android.content.Context
import api.sync.ApiRequests2
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceLoadCoroutine(
    private val context: Context,
    private val owner: ServiceDetailsPresenter,
    private val cardId: String
) {
    suspend fun run() {
        val deleted =
            ApiRequests2.deleteCard(context, owner.data.service.id, cardId, true)
        withContext(Dispatchers.Main) {
            // Only null versus non-null decides the branch, so a false Boolean still takes the
            // success path.
            val isDeleted = deleted.data as Boolean?
            if (isDeleted != null) {
                owner.data.service.card?.id = cardId
                AppUtils.showMessage(owner, show = false)
                if (owner.data.service.needValidation?.enabled == true) {
                    owner.openValidation(owner.data.service.id)
                }
            } else {
                if (owner.data.service.needValidation?.enabled != true) {
                    owner.findPaymentComponent()?.let {
                        val selectCard = owner.data.service.card
                        it.showCards(cardId = selectCard?.id)
                    }
                }
                AppUtils.showMessage(owner, show = false)
            }
        }
    }
}
