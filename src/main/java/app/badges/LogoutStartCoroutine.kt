/*
 * Suspend function object that starts logout. It first registers the current push token through
 * registerNotificationToken on the caller's dispatcher, then switches to the main dispatcher to
 * run LogoutCoroutine, which touches UI and shows dialogs.
 */
package app.badges

import android.content.Context
import api.sync.registerNotificationToken
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import app.model.SettingsCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutStartCoroutine(
    private val context: Context,
    private val userType: SettingsCategory,
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        registerNotificationToken(context, WebelNotificationService.instance.pushToken)
        // Local data is cleared and dialogs are shown on the main thread
        withContext(Dispatchers.Main) {
            LogoutCoroutine(context, userType, callback).run()
        }
    }
}
