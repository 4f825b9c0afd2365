/*
 * A no-argument callback that opens the app settings through the owner's activityLauncher; every
 * mode value takes the same path.
 */
package app.workarea

import android.content.Context
import app.model.ActivityDialogHelper

class GpsAction(
    private val context: Context,
    private val owner: WorkAreasSelectorFragment,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            else -> {
                ActivityDialogHelper.openAppSettings(context, owner.activityLauncher)
            }
        }
    }
}
