/*
 * When invoked, shows the service-problem dialog and then dismisses whatever dialog the shared
 * reference holds at that moment. A null element is skipped.
 */
package app.chat

import android.app.Dialog as ChatDialog
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlin.jvm.internal.Ref

class ChatDismissDialogAction(
    val activity: ChatActivity,
    val dialogRef: Ref.ObjectRef<ChatDialog?>,
) : () -> Unit {
    override fun invoke() {
        ChatActivity.showServiceProblemDialog(activity)
        dialogRef.element?.dismiss()
    }
}
