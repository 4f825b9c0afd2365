/*
 * Handles a token task's result. A non-blank token is cached on the service and registered when
 * forced or when it differs from the saved token. Failures and a missing context are only logged.
 */
package app.notification

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import app.analytics.AppLogger

class TokenTaskListener(val forceSave: Boolean, val service: WebelNotificationService) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val taskSuccessful = task.isSuccessful
        val force = forceSave
        if (taskSuccessful &&
            !task.result.isNullOrBlank()) {
            // The token is stored before the context check, so the service keeps it even when
            // registration is skipped.
            service.pushToken = task.result
            val contex = service.appContext
            if (contex == null) {
                AppLogger.logNotificationFailure(
                    "No context, ForceSave:" + force + '"')
                return
            }
            // With nothing saved, the default never equals a non-blank result, so a first token is
            // always registered.
            val saveToken =
                contex.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                    .getString("userNotificationToken", "") != task.result

            if (force || saveToken) {
                service.registerPushToken()
            }
        } else AppLogger.logNotificationFailure(
            "Exception:" + task.exception +
                ",taskSuccessful:" + task.isSuccessful +
                ", result:" + (if (task.isSuccessful) task.result else null) +
                ", isCanceled: " + task.isCanceled + ", ForceSave:" + force)
    }
}
