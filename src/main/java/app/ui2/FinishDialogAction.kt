package app.ui2

import com.google.firebase.messaging.t_2
import es.zalvivo.webel.R

/**
 * Indexes 0 and 1 both trigger editing; any other index shows the informational dialog.
 */
private class FinishDialogAction(
    private val owner: RequestDateView,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> owner.onEditClick?.invoke()
            1 -> owner.onEditClick?.invoke()
            else -> {
                t_2(owner.context).apply {
                    x(R.string.finish_whenever_you_want_dialog_title)
                    u(R.string.finish_whenever_you_want_dialog_text)
                    p(R.string.understood, EmptyCallback.singletonEleven)
                    a(EmptyCallback.singletonTwelve)
                }
            }
        }
    }
}
