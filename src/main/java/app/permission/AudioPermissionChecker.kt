/*
 * Reports whether the record-audio permission is granted, as a state value computed once when the
 * checker is built. Granted gives PermissionGranted; otherwise PermissionDenied carries whether
 * the activity should show a rationale for the request.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import compat.PermissionUtils
import content.ContextPermissions
import snapshot.SnapshotState
import snapshot.StructuralPolicy
import state.FlowUtils

class AudioPermissionChecker(
    private val context: Context,
    private val activity: Activity
) : PermissionChecker {

    private val audioPermission = android.Manifest.permission.RECORD_AUDIO

    /**
     * audioPermission must stay declared above this line, because property initializers run in
     * order and checkPermission reads it; nothing in this class recomputes the state later.
     */
    override val permissionState: SnapshotState<ProfileUiState> = FlowUtils.createState(checkPermission(), StructuralPolicy)

    private fun checkPermission(): ProfileUiState {
        return if (ContextPermissions.checkSelfPermission(context, audioPermission) == PackageManager.PERMISSION_GRANTED) {
            PermissionGranted
        } else {
            val shouldShowRationale = PermissionUtils.shouldShowRationale(activity, audioPermission)
            PermissionDenied(shouldShowRationale)
        }
    }
}
