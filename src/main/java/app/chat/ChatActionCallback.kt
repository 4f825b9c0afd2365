/*
 * Routes a two-argument chat callback by mode: 0 opens date editing with a String and a Boolean, 1
 * starts the review flow, and any other mode starts a claim dispute; both of the last two take a
 * service id and a contract id.
 */
package app.chat

import app.model.ActivityNavigator
import app.model.DisputeType
import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatActionCallback(val activity: ChatActivity, val mode : Int) : (Any?, Any?) -> kotlin.Unit {

    override fun invoke(p1: Any?, p2: Any?) = when(mode) {
        0 -> activity.openEditDate(p1 as String, p2 as Boolean)
        1 -> launchChatRequest(p1 as String, p2 as String)
        else -> launchChatRequest(p1 as String, p2 as String?)
    }

    private fun launchChatRequest(serviceId: String, contractId: String?) {
        when(mode){
            1 -> {
                // Mode 1 requires a non-null contract id, and a null one throws here.
                ActivityNavigator(activity, activity.chatResultLauncher).reviewFlowIntent(serviceId, contractId!!)
            }
            else -> {
                ActivityNavigator(activity, activity.claimServiceLauncher).disputeReasonIntent(
                    DisputeType.CLAIM,
                    serviceId = serviceId,
                    contractId = contractId
                )
            }
        }

    }
}
