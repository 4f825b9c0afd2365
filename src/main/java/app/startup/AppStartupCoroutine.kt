/*
 * Startup coroutine step that loads badges using the application context.
 */
package app.startup

import api.sync.UserRequests
import es.zalvivo.webel.WebelApp

internal suspend fun WebelApp.startupRequests() {
    UserRequests.loadBadges(applicationContext)
}
