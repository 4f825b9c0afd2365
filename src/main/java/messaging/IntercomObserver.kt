package messaging

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.intercom.android.sdk.UnreadConversationCountListener

/**
 * Tells the screens that Intercom's unread conversation count changed
 * (BROADCAST_MANAGER_UNREAD_INTERCOM_MESSAGES); they read the count from Intercom. [kind] is the
 * listener set WebelApp registers (13).
 */
class IntercomObserver(private val context: Context, private val kind: Int) : UnreadConversationCountListener {

    override fun onCountUpdate(unreadCount: Int) {
        LocalBroadcastManager.getInstance(context.applicationContext)
            .sendBroadcast(Intent("BROADCAST_MANAGER_UNREAD_INTERCOM_MESSAGES"))
    }
}
