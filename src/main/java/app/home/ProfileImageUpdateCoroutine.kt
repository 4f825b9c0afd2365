/*
 * Applies a new profile image path from an API result to the current user, client or professional
 * as the preferences decide. It redraws only the header row, and only if that profile tab is
 * showing. Badges update after a non-null path, and the loading state is turned off in every case.
 */
package app.home

import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.badges.ApiResult
import app.model.AppPreferences
import app.model.ProfileMenuItem

suspend fun ProfileImageUpdateCoroutine(holder: ApiResult, activity: HomeActivity) {
    // A null path skips every update except turning off loading.
    val imagePath = holder.data as String?

    if (imagePath != null) {
        if (AppPreferences.isClientUser(activity)) {
            UserSingleton.user.client.imageSet.setAllSizesEquals(imagePath)

            if (activity.binding.navigation.selectedItemId == R.id.profileClientFragment) {
                activity.profileClientFragment()?.let { fragment ->
                    val items = fragment.profileItems
                    // The header row is found by its INFO_HEADER type. If no row has that type,
                    // nothing is redrawn.
                    val headerData = items.firstOrNull { it.profileDataType == ProfileMenuItem.INFO_HEADER }

                    if (headerData != null) {
                        fragment.adapter?.notifyItemChanged(items.indexOf(headerData))
                    }
                }
            }
        } else {
            UserSingleton.user.professional.imageSet.setAllSizesEquals(imagePath)

            if (activity.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                activity.profileProfessionalFragment()?.let { fragment ->
                    val items = fragment.profileItems
                    val headerData = items.firstOrNull { it.profileDataType == ProfileMenuItem.INFO_HEADER }

                    if (headerData != null) {
                        fragment.adapter?.notifyItemChanged(items.indexOf(headerData))
                    }
                }
            }
        }
        activity.updateBadges()
    }

    activity.setLoadingOnUi(false)
}
