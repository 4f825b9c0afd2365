package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader

/**
 * Click handler whose variant picks the callback: 0 and 2 open the money viewer with false, 1
 * opens it with true, and any other value opens the technical viewer.
 */
class HeaderClickAction(private val header: WebelChatHeader, private val messageId: String, private val variant: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (variant) {
            0 -> {
                val callback = header.onGoToMoneyViewer
                // When no callback is set, the click does nothing.
                if (callback != null) {
                    callback.invoke(messageId, false)
                }
            }
            1 -> {
                val callback = header.onGoToMoneyViewer
                if (callback != null) {
                    callback.invoke(messageId, true)
                }
            }
            2 -> {
                val callback = header.onGoToMoneyViewer
                if (callback != null) {
                    callback.invoke(messageId, false)
                }
            }
            else -> {
                val callback = header.onGoToTechnicalViewer
                if (callback != null) {
                    callback.invoke(messageId)
                }
            }
        }
    }
}
