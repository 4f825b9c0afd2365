/*
 * Turns off the home screen's loading state on the UI.
 */
package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

suspend fun HomeLoadingCoroutine(activity: HomeActivity) {
    activity.setLoadingOnUi(false)
}
