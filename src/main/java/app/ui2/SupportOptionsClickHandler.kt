/*
 * Callback for a SupportOptionsFooterLayout option. Kind 0 starts an ACTION_VIEW intent for a
 * fixed WhatsApp send link from the footer's context; every other kind, including 1 and 2, calls
 * showDialog on that context.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import app.model.showDialog
import es.zalvivo.webel.components.SupportOptionsFooterLayout

class SupportOptionsClickHandler(
    private val footer: SupportOptionsFooterLayout,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val context = footer.context
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+34600000000")
                // If no activity can handle the link, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(intent)
            }
            1 -> {
                footer.context.showDialog()
            }
            2 -> {
                footer.context.showDialog()
            }
            else -> {
                footer.context.showDialog()
            }
        }
    }
}
