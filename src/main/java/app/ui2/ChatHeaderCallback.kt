/*
 * Dispatches by index: 0 invokes the header's professional-details callback, any other index its
 * book-click callback; null callbacks do nothing.
 */
package app.ui2

import es.zalvivo.webel.components.WebelChatHeader

private class ChatHeaderCallback(
    private val header: WebelChatHeader,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (index == 0) {
            header.onGoToProfessionalDetails?.invoke()
        } else {
            header.onBookClick?.invoke()
        }
    }
}
