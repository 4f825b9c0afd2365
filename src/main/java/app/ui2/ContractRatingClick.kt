/*
 * Ignores the clicked view and passes the rating header's serviceId and contractId to the chat
 * header's review callback, if one is set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

internal class ContractRatingClick(
    private val chatHeader: WebelChatHeader,
    private val ratingHeader: ChatHeader.RatingHeader
) : (View) -> Unit {
    override fun invoke(view: View) {
        chatHeader.onGoToReviewFlow?.invoke(ratingHeader.serviceId, ratingHeader.contractId)
    }
}
