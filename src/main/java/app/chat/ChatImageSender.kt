/*
 * Parses the string into a Uri and passes a one-element list to photoViewerIntent with
 * EditPermission.None and null.
 */
package app.chat

import android.net.Uri
import app.model.EditPermission
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatImageSender(private val activity: ChatActivity) : (String) -> Unit {

    override fun invoke(where: String) {
        SnackbarBuilder(activity).photoViewerIntent(arrayListOf(Uri.parse(where)), EditPermission.None, null)
    }
}
