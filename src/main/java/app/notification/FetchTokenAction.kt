/*
 * Sends the service's current push token through UserRequests.sendToken, then hands the reply to
 * SaveTokenAction and runs its save on the main dispatcher.
 */
package app.notification

import android.content.Context
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.UserRequests

class FetchTokenAction(
    private val context: Context,
    private val service: WebelNotificationService
) {
    suspend fun fetch() {
        val token = service.pushToken
        val result = UserRequests.sendToken(context, token)
        val saveAction = SaveTokenAction(result, context, service)
        withContext(Dispatchers.Main) { saveAction.save() }
    }
}
