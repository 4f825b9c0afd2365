/*
 * Carries out data-only notification commands: a forced logout, a push-token check, or changes to
 * notifications already on screen. The single static entry point switches on the notification's
 * data type. The modify branch matches shown notifications by their "pushId" extra, applies only
 * newer changes, and rebuilds each change as a fresh data notification. That rebuilt notification
 * is either sent back into the same entry point, which then cancels the shown entry, or turned by
 * NotificationRouter into an intent that replaces the shown entry's tap action.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.firebase.messaging.FirebaseMessaging
import api.ErrorDialogs
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.notification.Notification
import app.dimens.getSerializableSafe
import app.dispatch.TaggedHolder
import app.analytics.AppLogger
import app.model.ApiErrorCode
import app.model.ChangeType
import app.model.LogLevel as LogLevel2
import app.model.NavigationTarget
import app.notifications.NotificationRouter
import notifications.ActionExecutor
import app.notifications.TokenCheckListener
import app.util.AppUtils
import java.util.Date

/**
 * Abstract and stateless; its work lives in the companion's static method.
 */
abstract class NotificationHandler {

    companion object {
        @JvmStatic
        fun handleNotification(context: Context, notification: Notification) {
            // Any other data type falls to the empty else branch and is ignored.
            when (notification.dataNotificationType) {
                NavigationTarget.LOG_OUT_ACTION -> {
                    AppLogger.instance.logWithLevel("Notification Logout", LogLevel2.INFO)
                    val app = context.applicationContext as? WebelApp
                    val activity = app?.currentActivity
                    // When the app is enabled but has no current activity, a flag is saved for
                    // later. When there is an activity, an error dialog is shown at once. If the
                    // app is disabled, or the application is not a WebelApp, nothing happens.
                    if (app?.isEnabled == true && activity == null) {
                        // save preference to log out
                        context.getSharedPreferences("logOutPreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("logOut", true)
                            .apply()
                    } else if (app?.isEnabled == true && activity != null) {
                        // A fresh result tagged with the NoAuth internal code makes ErrorDialogs
                        // show its no-authorization error on the current activity.
                        val result = RequestApiResult()
                        result.errorInfo.setInternalCode(ApiErrorCode.NoAuth)
                        ErrorDialogs.showRequestError(activity, result)
                    }
                }
                NavigationTarget.NOTIFICATION_TOKEN_CHECK -> {
                    val taggedHolder = TaggedHolder(context, notification)
                    // The device ID is the ANDROID_ID secure setting, read through the content
                    // resolver of taggedHolder.primary.
                    val deviceId =
                        Settings.Secure.getString(
                            taggedHolder.primary.contentResolver,
                            Settings.Secure.ANDROID_ID)
                    // Both extras become null when absent or not strings, and are passed on as
                    // they are.
                    val hardwareId = notification.extraCustomInfo["hardwareId"] as? String
                    val validationToken =
                        (notification.extraCustomInfo["validationToken"] as? String)

                    // The token is fetched asynchronously, so this branch returns before
                    // TokenCheckListener runs with the IDs gathered above.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        TokenCheckListener(
                            deviceId, hardwareId, validationToken, taggedHolder))
                }
                NavigationTarget.MODIFY_EXISTING_NOTIFICATION -> {
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager
                    // Taken once, so each entry below searches the same list, even if an earlier
                    // entry already cancelled one of its notifications.
                    val activeNotifications = notificationManager.activeNotifications
                    val notificationsToModify =
                        notification.extraCustomAsModificationNotificationData

                    // A null modification list changes nothing.
                    notificationsToModify?.forEach { modifyNotification ->
                        AppLogger.instance
                            .logWarning(
                                "modifyNotification: ${modifyNotification.kind}, action: ${modifyNotification.action}, pushId: ${modifyNotification.pushId}")

                        val foundNotification =
                            activeNotifications.find {
                                // Shown notifications are matched by the String "pushId" stored in
                                // their extras.
                                getSerializableSafe(
                                    it.notification.extras, "pushId", String::class.java) ==
                                    modifyNotification.pushId
                            }

                        // An entry with no matching shown notification, or with an UNKNOWN action,
                        // is skipped.
                        if (foundNotification != null &&
                            modifyNotification.action != ChangeType.UNKNOWN) {
                            if (modifyNotification.action == ChangeType.REMOVE) {
                                notificationManager.cancel(foundNotification.id)
                            } else {
                                // A missing or blank "timestamp" extra becomes null.
                                val notificationTimestamp =
                                    getSerializableSafe(
                                        foundNotification.notification.extras,
                                        "timestamp",
                                        String::class.java)
                                        ?.takeIf { !it.isBlank() }
                                // Without a stored timestamp the current time is used, so only a
                                // change dated later than now can replace that notification.
                                val oldTimeStamp: Date =
                                    if (notificationTimestamp != null) {
                                        AppUtils.parseDateTimeLocal(notificationTimestamp)
                                    } else {
                                        Date()
                                    }

                                // Only strictly newer changes apply. For a notification shown at
                                // 10:00, a change at 10:05 goes ahead, while a change at 10:00 or
                                // earlier is dropped.
                                if (oldTimeStamp.time < modifyNotification.timestamp.time) {
                                    AppLogger.instance.logWarning(
                                        "ModifyExistingNotification: DataNotification," +
                                            modifyNotification.kind.name)
                                    // The change is rebuilt as a data notification carrying its
                                    // pushId, timestamp, kind and extra data, with the current
                                    // time as its second date.
                                    val dataNotification =
                                        Notification(
                                            modifyNotification.pushId,
                                            "",
                                            "",
                                            modifyNotification.timestamp,
                                            Date().time,
                                            Notification.Type.DataNotification,
                                            modifyNotification.deviceManaged,
                                            modifyNotification.kind,
                                            modifyNotification.additionalData)
                                    AppLogger.instance
                                        .logWithLevel(
                                            "HandlerNotification: ${dataNotification.notificationType.name},${dataNotification.dataNotificationType.name}, pushId: ${dataNotification.pushId}",
                                            LogLevel2.INFO)
                                    // Kinds this method handles itself are routed back into it and
                                    // produce no intent. All other kinds get their intent from
                                    // NotificationRouter.
                                    val intent: Intent? =
                                        when (dataNotification.dataNotificationType) {
                                            NavigationTarget.MODIFY_EXISTING_NOTIFICATION,
                                            NavigationTarget.LOG_OUT_ACTION,
                                            NavigationTarget.NOTIFICATION_TOKEN_CHECK -> {
                                                // The recursive call runs that action, such as a
                                                // logout, and the null result cancels the shown
                                                // notification below.
                                                handleNotification(context, dataNotification)
                                                null
                                            }
                                            else ->
                                                NotificationRouter(context, dataNotification, ActionExecutor.BASIC).createIntent()
                                        }
                                    if (intent != null) {
                                        // The notification id as request code keeps one
                                        // PendingIntent per shown notification, whose extras
                                        // FLAG_UPDATE_CURRENT replaces.
                                        foundNotification.notification.contentIntent =
                                            PendingIntent.getActivity(
                                                context,
                                                foundNotification.id,
                                                intent,
                                                PendingIntent.FLAG_IMMUTABLE or
                                                    PendingIntent.FLAG_UPDATE_CURRENT)
                                        // Posting again under the same id updates the shown
                                        // notification in place with its new tap action.
                                        notificationManager.notify(
                                            foundNotification.id, foundNotification.notification)
                                    } else {
                                        notificationManager.cancel(foundNotification.id)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
