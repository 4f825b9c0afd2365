/*
 * Checks for an app update and runs foregroundCheck on the main dispatcher only when that check
 * returns true.
 */
package app.startup

import es.zalvivo.webel.WebelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.foregroundResumeTask(app: WebelApp) {
    val shouldProceed = app.checkForAppUpdate()
    if (shouldProceed) {
        withContext(Dispatchers.Main) {
            foregroundCheck(app)
        }
    }
}
