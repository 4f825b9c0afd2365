package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader

/**
 * Click handler whose variant picks the callback: 0 and 2 open the request viewer with false, 1
 * opens it with true, and any other value opens the service viewer.
 */
class HeaderClickAction(private val header: WebelChatHeader, private val messageId: String, private val variant: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (variant) {
            0 -> {
                val callback = header.onGoToRequestViewer
                // When no callback is set, the click does nothing.
                if (callback != null) {
                    callback.invoke(messageId, false)
                }
            }
            1 -> {
                val callback = header.onGoToRequestViewer
                if (callback != null) {
                    callback.invoke(messageId, true)
                }
            }
            2 -> {
                val callback = header.onGoToRequestViewer
                if (callback != null) {
                    callback.invoke(messageId, false)
                }
            }
            else -> {
                val callback = header.onGoToServiceViewer
                if (callback != null) {
                    callback.invoke(messageId)
                }
            }
        }
    }
}
