package observers

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.startup.foregroundResumeTask
import es.zalvivo.webel.WebelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Follows the process lifecycle. When the app comes to the foreground the screens are told
 * (BROADCAST_MANAGER_MOVE_TO_FOREGROUND) and the update check and foreground check run
 * (foregroundResumeTask); when it leaves, the socket is closed. [kind] is the observer set
 * WebelApp registers (3).
 */
class AppLifecycleObserver(private val app: WebelApp, private val kind: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                LocalBroadcastManager.getInstance(app.applicationContext)
                    .sendBroadcast(Intent("BROADCAST_MANAGER_MOVE_TO_FOREGROUND"))
                CoroutineScope(Dispatchers.IO).launch { foregroundResumeTask(app) }
            }
            Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> app.disconnectWebSocket()
            else -> {}
        }
    }
}
