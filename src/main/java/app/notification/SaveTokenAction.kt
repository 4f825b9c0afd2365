/*
 * Stores the service's current push token under "userNotificationToken" in "userPreferences", but
 * only when the reply's data is non-null; otherwise the stored token stays unchanged.
 */
package app.notification

import android.content.Context
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import app.badges.ApiResult

class SaveTokenAction(
    private val tokenData: ApiResult,
    private val context: Context,
    private val service: WebelNotificationService
) {
    fun save() {
        if (tokenData.data as String? != null) {
            val token = service.pushToken
            context
                .getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                .edit()
                .putString("userNotificationToken", token)
                .apply()
        }
    }
}
