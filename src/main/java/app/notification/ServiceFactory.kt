/*
 * Supplies a new WebelNotificationService on every call, through a shared function-typed instance.
 */
package app.notification

import es.zalvivo.webel.notifications.notification.WebelNotificationService

class ServiceFactory : () -> WebelNotificationService {
    override fun invoke(): WebelNotificationService {
        return WebelNotificationService()
    }

    companion object {
        val instance = ServiceFactory()
    }
}
