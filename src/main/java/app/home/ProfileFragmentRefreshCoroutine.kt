/*
 * Refreshes the professional profile list adapter, but only when that tab is selected and its
 * fragment exists.
 */
package app.home

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

suspend fun ProfileFragmentRefreshCoroutine(activity: HomeActivity) {
    if (activity.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
        activity.profileProfessionalFragment()?.refreshAdapter()
    }
}
