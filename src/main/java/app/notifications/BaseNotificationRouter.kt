/*
 * Launches an activity for a notification. Subclasses build the intent, and launch starts it only
 * when the intent names a component, returning whether it started.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import es.zalvivo.webel.models.internal.notification.Notification

abstract class BaseNotificationRouter(val context: Context, val notification: Notification) {

    open fun launch() : Boolean {
        val intent = createIntent()
        intent?.run {
            if(component==null){
                return false
            }
            context.startActivity(this)
            return true
        }
        return false
    }

    abstract fun createIntent(): Intent?

}
