/*
 * Ignores the clicked view and hands the claim header's serviceId and contractId to the claim
 * callback, doing nothing when none is set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

internal class ClaimHeaderClick(
    private val chatHeader: WebelChatHeader,
    private val claimHeader: ChatHeader.ClaimHeader
) : (View) -> Unit {
    override fun invoke(view: View) {
        chatHeader.onGoToClaimService?.invoke(claimHeader.serviceId, claimHeader.contractId)
    }
}
