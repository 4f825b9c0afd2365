/*
 * Receives activity results for the notifications modal, casting the generic result according to
 * kind. Kind 0 expects the Boolean from a permission request, and any other kind reacts to a
 * return from settings.
 */
package app.notifications.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import es.zalvivo.webel.notifications.notification.enableNotifications.EnableNotificationsModal
import androidx.activity.result.ActivityResultCallback

/**
 * Kind 0 receives the permission request result; any other kind receives the result of
 * the settings screen.
 */
internal class EnableNotificationsResultCallback<T>(
    private val modal: EnableNotificationsModal,
    private val kind: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless kind 0 is registered only with a
                // launcher that yields a Boolean.
                val granted = result as Boolean
                if (granted) {
                    modal.setResult(RESULT_OK, Intent())
                    modal.finish()
                } else {
                    // On denial, settings open as a separate activity, yet the modal still
                    // finishes with RESULT_OK, the same code as a grant.
                    modal.startActivity(ActivityDialogHelper.createNotificationSettingsIntent(modal))
                    modal.setResult(RESULT_OK, Intent())
                    modal.finish()
                }
            }
            else -> {
                if (!modal.areNotificationsEnabled()) {
                    modal.setResult(RESULT_OK, Intent())
                    modal.finish()
                }
            }
        }
    }
}
