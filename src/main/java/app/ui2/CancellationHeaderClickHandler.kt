/*
 * Turns a view click into opening the cancel-service flow for the header, passing the cancellation
 * header's service id and its service type as recurrence type.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

private class CancellationHeaderClickHandler(
    private val header: WebelChatHeader,
    private val cancellationHeader: ChatHeader.CancellationHeader
) : (View) -> Unit {
    override fun invoke(view: View) {
        WebelChatHeader.goToCancelService(
            header, cancellationHeader.serviceId,
            recurrenceType = cancellationHeader.serviceType
        )
    }
}
