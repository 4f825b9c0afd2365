/*
 * Responds to permission and settings results for the selector fragment. Any grant goes on to
 * location updates, either directly or through a GPS check. A full refusal opens a dialog offering
 * the app settings or a retry through MapResetAction.
 */
package app.workarea

import app.model.ActivityDialogHelper
import app.util.AppUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles an activity result for the owner fragment; kind selects the branch: 0 and 1 take a
 * permission map, any other value takes a ActivityResult result.
 */
class PermissionResultCallback(
    private val owner: WorkAreasSelectorFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(o: Any?) {
        when (kind) {
            // Kind 0 starts location updates as soon as any permission is granted.
            0 -> {
                val callback = owner
                val result = o as Map<String, Boolean>
                val binding = callback.binding ?: return
                val context = callback.context ?: return
                // Any granted permission is enough to start tracking the location
                if (result.entries.firstOrNull { it.value } != null) {
                    binding.wamWorkAreas.startLocationUpdates()
                } else {
                    // When nothing is granted, the dialog gets GpsAction to open the app settings
                    // and MapResetAction to retry location updates.
                    AppUtils.showLocationPermissionDialog(
                        context,
                        GpsAction(context, callback, 0),
                        MapResetAction(binding, 1)
                    )
                }
            }
            // Kind 1 needs a second step after a grant: ensureLocationPermission gets the GPS
            // launcher and a retry action.
            1 -> {
                val callback = owner
                val result = o as Map<String, Boolean>
                val binding = callback.binding ?: return
                val context = callback.context ?: return
                if (result.entries.firstOrNull { it.value } != null) {
                    ActivityDialogHelper.ensureLocationPermission(
                        context,
                        callback.resultMultiplePermissionGps,
                        MapResetAction(binding, 2)
                    )
                } else {
                    AppUtils.showLocationPermissionDialog(
                        context,
                        GpsAction(context, callback, 1),
                        MapResetAction(binding, 3)
                    )
                }
            }
            else -> {
                val callback = owner
                val result = o as ActivityResult
                callback.binding?.wamWorkAreas?.startLocationUpdates()
            }
        }
    }
}
