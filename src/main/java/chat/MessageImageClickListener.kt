/*
 * Click handler for a chat message image. It clears focus in the host activity, then passes the
 * image's complete value to the adapter's image callback when both exist. Every caseIndex runs the
 * same handler.
 */
package chat

import android.app.Activity
import android.view.View
import es.zalvivo.webel.models.internal.messaging.chat.Message
import kotlin.jvm.internal.Lambda

class MessageImageClickListener(val holder: MessageAdapter, val message: Message, val caseIndex: Int) :
    Lambda<Unit>(1), Function1<View, Unit> {

    fun onClick(view: View) {
        val context = holder.context
        // The cast throws ClassCastException when the adapter's context is not an Activity.
        val currentFocus = (context as Activity).currentFocus
        currentFocus?.clearFocus()
        val image = message.image
        val complete = image?.complete
        // Nothing is dispatched when the message has no image or the image has no complete value.
        if (complete != null) {
            val listener = holder.onImageClick
            listener?.invoke(complete)
        }
    }

    override fun invoke(view: View) {
        when (caseIndex) {
            0 -> onClick(view)
            else -> onClick(view)
        }
    }
}
