/*
 * Ignores the clicked view and sends the rating header's serviceId and contractId to the review
 * callback, if one is set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

internal class ServiceRatingClick(
    private val chatHeader: WebelChatHeader,
    private val ratingHeader: ChatHeader.RatingHeader
) : (View) -> Unit {
    override fun invoke(view: View) {
        chatHeader.onGoToReviewFlow?.invoke(ratingHeader.serviceId, ratingHeader.contractId)
    }
}
