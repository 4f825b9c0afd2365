/*
 * Handles a tap in the messaging lists according to kind. Kind 0 treats the item as a Chat and
 * opens its conversation through the fragment's chatLauncher. Any other kind treats the item as an
 * Alert and hands it to the fragment's alert router. An item of the wrong type fails the cast.
 */
package ui.home

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.messaging.chat.Chat

class MessagingSelectionAction(
    private val messagingFragment: MessagingFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val chat = o as Chat
                val id = chat.id
                messagingFragment.activity?.let {
                    ActivityNavigator(it, messagingFragment.chatLauncher).chatIntent(id)
                }
            }
            else -> {
                val alert = o as Alert
                messagingFragment.alertActionRouter.handleAlert(alert)
            }
        }
    }
}
