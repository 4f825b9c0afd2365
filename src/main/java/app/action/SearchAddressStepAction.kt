/*
 * Wraps one step of the location flow as a no-argument function, so it can be handed to dialogs
 * and helpers. actionType picks the step: request the current location, start location updates
 * with or without the loading state, open app settings, re-check location permission, or finish
 * the screen as cancelled. Codes 1 and 6 do the same thing, as do 4 and 7, and 5 and any unlisted
 * code.
 */
package app.action

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import app.model.ActivityDialogHelper

class SearchAddressStepAction(
    private val activity: SearchAddressActivity,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() = performAction()

    private fun performAction() {
        when (actionType) {
            0 -> {
                activity.requestCurrentLocation()
            }

            1 -> {
                activity.startLocationUpdates()
            }

            2 -> {
                // Loading is cleared before the permission check. The follow-up passed in is step
                // 1, which starts updates without setting loading again.
                activity.setLoadingState(false)
                ActivityDialogHelper.checkLocationPermission(
                    activity,
                    activity.gpsSettingsLauncher,
                    SearchAddressStepAction(activity, 1)
                )
            }

            3 -> {
                // Closes the screen with RESULT_CANCELED and an empty Intent.
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }

            4 -> ActivityDialogHelper.openAppSettings(activity, activity.locationPermissionLauncher)
            5 -> {
                activity.setLoadingState(true)
                activity.startLocationUpdates()
            }

            6 -> {
                activity.startLocationUpdates()
            }

            7 -> ActivityDialogHelper.openAppSettings(activity, activity.locationPermissionLauncher)
            else -> {
                activity.setLoadingState(true)
                activity.startLocationUpdates()
            }
        }
    }
}
