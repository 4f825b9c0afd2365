package notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

/** Registration of receivers for broadcasts that come from outside the app (Play services). */
object NotificationChannels {
    /**
     * From API 33 a receiver must say whether other apps may reach it; broadcasts such as the SMS
     * retriever's are sent by Play services, so the receiver is exported.
     */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter?) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
