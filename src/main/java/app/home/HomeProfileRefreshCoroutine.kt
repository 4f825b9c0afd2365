/*
 * Refreshes the professional fragment whose tab is selected: the profile adapter or the calendar
 * content. If neither is selected or present, nothing happens.
 */
package app.home

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

suspend fun HomeProfileRefreshCoroutine(activity: HomeActivity) {
    if (activity.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
        activity.profileProfessionalFragment()?.refreshAdapter()
    }

    if (activity.binding.navigation.selectedItemId == R.id.calendarProfessionalFragment) {
        activity.calendarProfessionalFragment()?.setupContent()
    }
}
