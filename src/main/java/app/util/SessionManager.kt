package app.util

import android.content.Context
import es.zalvivo.webel.notifications.notification.WebelNotificationService

/**
 * Ends the push session of the user who logs out: the push token kept for this session is
 * dropped, so the next sign-in fetches and registers one again.
 */
class SessionManager {

    fun clearSession(context: Context) {
        WebelNotificationService.instance.pushToken = ""
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
