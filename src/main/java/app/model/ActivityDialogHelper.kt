/*
 * Gathers the checks and settings screens the app opens around location and notifications. The
 * location path goes through checkLocationPermission. It either launches the caller's permission
 * request or, once fine and coarse location are both granted, asks Play services whether device
 * settings satisfy a high-accuracy request. On success the caller's callback runs, and on a
 * resolvable failure the system dialog is shown. The notification helpers build the intent for the
 * app's notification settings or open its details screen, and the Context extension reports
 * whether notifications are off overall or on any channel.
 */
package app.model

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import es.zalvivo.webel.notifications.notification.enableNotifications.EnableNotificationsModal
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object ActivityDialogHelper {
/**
 * When both permissions are granted, context must be an Activity, since it is cast for the
 * settings check. If either permission is missing, only the permission request is launched and
 * function is not called, so the launcher's own result callback has to carry the flow on.
 */
fun checkLocationPermission(context: Context, resultMultiplePermission: ActivityResultLauncher<Array<String>>, function: (() -> Unit)?) {
    if (
            ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ) {
        // GPS
        requestLocationSettings(context as Activity) { function?.invoke() }
    } else {
        /**
         * PERMISOS
         */
        resultMultiplePermission.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}

fun ensureLocationPermission(context: Context, resultMultiplePermission: ActivityResultLauncher<Array<String>>, function: (() -> Unit)?) {
    if (
            ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ) {
        // Both permissions are checked again inside checkLocationPermission, so this branch always
        // reaches the location settings check.
        checkLocationPermission(context, resultMultiplePermission, function)
    } else {
        /**
         * PERMISOS
         */
        resultMultiplePermission.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}

fun createNotificationSettingsIntent(modal: EnableNotificationsModal): Intent {
    // From Android O the public action constant and package extra are used, while older releases
    // get the raw action string with package and uid extras.
    val intent1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, modal.packageName)
        }
    } else {
        Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", modal.packageName)
            putExtra("app_uid", modal.applicationInfo.uid)
        }
    }

    return intent1
}

fun openAppSettings(context: Context, resultLauncher: ActivityResultLauncher<Intent>?) {
    val intent1 = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    val uri = Uri.fromParts("package", context.packageName, null)

    intent1.data = uri
    // With a launcher the caller gets a result when the user comes back; without one the screen is
    // started directly and nothing reports back.
    resultLauncher?.let {
        it.launch(intent1)
    } ?: run {
        context.startActivity(intent1)
    }
}

fun requestLocationSettings(activity: Activity, function: (() -> Unit)?) {
    // Asks for high accuracy with a 1000 ms interval, updates no faster than every 500 ms and at
    // most 100 ms of batching delay. The request is only used to check settings, not to receive
    // locations.
    val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1000)
            .apply {
                setIntervalMillis(1000)
                setMinUpdateIntervalMillis(500)
                setMaxUpdateDelayMillis(100)
            }
            .build()

    val builder = LocationSettingsRequest.Builder().addLocationRequest(request)

    LocationServices.getSettingsClient(activity)
        .checkLocationSettings(builder.build())
        .apply {
            addOnSuccessListener(PredictionsSuccessListener<LocationSettingsResponse>({ function?.invoke() }, 0))
            // No launcher is passed, so a resolvable failure is shown via
            // startResolutionForResult, its outcome arrives in the activity's onActivityResult,
            // and function is not called on this path.
            addOnFailureListener(ResolutionFailureListener(null, activity))
        }
}
}

/**
 * Returns true when notifications are switched off for the app or any of its channels is blocked.
 */
fun Context.areNotificationsEnabled(): Boolean {
    val hasBlockedChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = NotificationManagerCompat.from(this)
        val ref_channels =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.notificationChannels
            } else {
                emptyList()
            }
        var isUnknown = false

        ref_channels.forEach { ref ->
            val importance2 = ref.importance
            val importance = NotificationManager.IMPORTANCE_NONE
            // A channel at IMPORTANCE_NONE is blocked by the user, and a single such channel is
            // enough to set the flag.
            if (importance2 == importance) {
                isUnknown = true
            }
        }
        isUnknown
    } else false
    // Works out to notifications disabled or any channel blocked; for example, notifications
    // enabled with one blocked channel gives true.
    val gatex = !(NotificationManagerCompat.from(this).areNotificationsEnabled() && !hasBlockedChannel)

    return gatex
}
