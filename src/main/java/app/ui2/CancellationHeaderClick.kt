/*
 * Click handler that ignores the clicked view and opens the cancel-service flow for the stored
 * chat header, passing requestId and serviceType as recurrenceType.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

internal class CancellationHeaderClick(
    private val chatHeader: WebelChatHeader,
    private val cancellationHeader: ChatHeader.CancellationHeader
) : (View) -> Unit {
    override fun invoke(view: View) {
        WebelChatHeader.goToCancelService(chatHeader, requestId = cancellationHeader.requestId, recurrenceType = cancellationHeader.serviceType)
    }
}
