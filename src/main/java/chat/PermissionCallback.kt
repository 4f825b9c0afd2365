/*
 * Reacts to an activity result for a MyLocationDialog, branching on the type fixed at
 * construction. Types 0 and 1 read the result as a permission map. If any entry is granted, type 0
 * hands off to ActivityDialogHelper with the dialog's GPS launcher and startLocationUpdates as
 * callback, while type 1 starts updates at once. If none is granted, a dialog offers app settings
 * or starting updates. Other types start updates regardless of the result.
 */
package chat

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.ActivityDialogHelper
import app.util.AppUtils.showLocationPermissionDialog

class PermissionCallback(
    private val owner: MyLocationDialog,
    private val type: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (type) {
            0 -> {
                val permissions = result as Map<*, *>
                // Returns early when the dialog has no context, so neither a dialog nor updates
                // follow.
                val currentContext = owner.context ?: return
                // Any true value counts as granted, e.g. {A=false, B=true} passes. An empty map
                // takes the else branch. A non-Boolean value throws on the cast.
                if (permissions.entries.firstOrNull {it.value as Boolean } != null) {
                    ActivityDialogHelper.ensureLocationPermission(currentContext, owner.resultMultiplePermissionGps) { owner.startLocationUpdates() }
                } else {
                    showLocationPermissionDialog(
                        currentContext, {
                            ActivityDialogHelper.openAppSettings(currentContext, owner.resultLocationSettings)
                        },
                        { owner.startLocationUpdates() }
                    )
                }
            }
            1 -> {
                val permissions = result as Map<*, *>
                val currentContext = owner.context ?: return
                if (permissions.entries.firstOrNull {it.value as Boolean } != null) {
                    owner.startLocationUpdates()
                } else {
                    showLocationPermissionDialog(
                        currentContext, {
                            ActivityDialogHelper.openAppSettings(currentContext, owner.resultLocationSettings)
                        },
                        { owner.startLocationUpdates() }
                    )
                }
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val activityResult = result as ActivityResult
                owner.startLocationUpdates()
            }
        }
    }
}
