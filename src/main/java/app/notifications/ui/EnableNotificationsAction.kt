/*
 * Handles a tap in the notifications modal, choosing its behaviour by kind. Kind 0 hands off to
 * the back dispatcher. Any other kind finishes with RESULT_OK when POST_NOTIFICATIONS is already
 * granted. Otherwise the API level decides whether the modal's permission launcher or its settings
 * launcher runs, and those launchers deliver the outcome.
 */
package app.notifications.ui

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.model.ActivityDialogHelper
import es.zalvivo.webel.notifications.notification.enableNotifications.EnableNotificationsModal
import androidx.core.content.ContextCompat

/**
 * Kind 0 goes back; any other kind finishes when notifications are already permitted and
 * otherwise asks for the permission or opens the settings screen.
 */
internal class EnableNotificationsAction(
    private val modal: EnableNotificationsModal,
    private val kind: Int,
) : () -> Unit {
    /**
     * Implementing () -> Unit lets the modal pass this object anywhere a no-argument click handler
     * is expected.
     */
    override fun invoke() {
        when (kind) {
            0 -> modal.onBackPressedDispatcher.onBackPressed()
            else -> {
                if (ContextCompat.checkSelfPermission(modal, POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // An empty Intent paired with RESULT_OK tells the caller the modal closed
                    // because notifications were already permitted.
                    modal.setResult(RESULT_OK, Intent())
                    modal.finish()
                } else {
                    // Both arms of the rationale check make the same SDK-based choice, so only the
                    // API level changes what is launched.
                    if (modal.shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
                        // TIRAMISU is API 33, the first level where POST_NOTIFICATIONS can be
                        // requested at runtime.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            modal.notificationLauncher.launch(POST_NOTIFICATIONS)
                        } else {
                            // Below API 33 notifications can only be changed in system settings,
                            // so the helper's settings intent goes to the settings launcher.
                            modal.settingsLauncher.launch(ActivityDialogHelper.createNotificationSettingsIntent(modal))
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            modal.notificationLauncher.launch(POST_NOTIFICATIONS)
                        } else {
                            modal.settingsLauncher.launch(ActivityDialogHelper.createNotificationSettingsIntent(modal))
                        }
                    }
                }
            }
        }
    }
}
