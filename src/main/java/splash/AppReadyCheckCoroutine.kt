/*
 * Calls the activity's logout and version check only when the app's update check returns true.
 */
package splash

import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.splash.SplashActivity

suspend fun AppReadyCheckCoroutine(activity: SplashActivity) {
    if ((activity.applicationContext as WebelApp).checkForAppUpdate()) {
        activity.checkLogoutAndVersion()
    }
}
