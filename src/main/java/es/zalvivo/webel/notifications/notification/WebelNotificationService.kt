/*
 * Turns Firebase Cloud Messaging data messages into Notification objects and either hands control
 * messages to NotificationHandler or posts a system notification whose tap intent comes from
 * NotificationRouter. Intercom pushes are recognised and rewritten as support notifications
 * carrying "push" and "kind" entries. On a new token, the value is kept in pushToken and sent to
 * Adjust, to Intercom and through FetchTokenAction; registerPushToken does nothing until
 * appContext is set. The companion's handleOpenIntent runs when a screen is opened from a
 * notification: it reads the "push" and "kind" extras, maps kind to a NavigationTarget and starts
 * the matching screen, returning whether it handled the intent.
 */
package es.zalvivo.webel.notifications.notification

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import channels.NotificationChannels

import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.notification.LogDataNotification
import es.zalvivo.webel.models.internal.notification.Notification

import app.notification.FetchTokenAction
import app.notification.NotificationHandler
import app.notification.TokenTaskListener

import notifications.ActionExecutor
import app.notifications.NotificationRouter

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.push.IntercomPushClient

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.model.ActivityNavigator
import app.model.LogLevel as LogLevel2
import app.model.NavigationTarget
import app.model.bookingListIntent
import app.model.homeIntent
import app.model.isTopActivity
import app.model.paymentsIntent
import app.model.referralViewIntent
import app.model.servicesIntent

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.analytics.CacheBoxHolder

import app.dimens.getSerializableSafe as getExtraSafe

import app.util.StringManagerProvider

import app.util.AppUtils
import kotlinx.coroutines.Dispatchers


class WebelNotificationService : FirebaseMessagingService() {
    /**
     * Set from outside this class; registerPushToken returns early while it is null, and
     * onMessageReceived falls back to applicationContext.
     */
    var appContext: Context? = null

    val intercomPush = IntercomPushClient()
    /**
     * Holds the last token passed to onNewToken and stays empty until one arrives;
     * registerPushToken sends whatever value it holds at the time.
     */
    var pushToken: String = ""

    /**
     * Asks Firebase for the current token asynchronously and returns at once; the result and the
     * flag go to TokenTaskListener along with this service.
     */
    fun fetchPushToken(forceSaveToPreferences: Boolean) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            TokenTaskListener(
                forceSaveToPreferences,
                this
            )
        )
    }

    fun registerPushToken() {
        val context = appContext ?: return
        // The context is cast to WebelApp for Intercom, so appContext must be the application
        // object or the cast throws ClassCastException.
        Adjust.setPushToken(pushToken, context)
        // Push token to Intercom service
        intercomPush.sendTokenToIntercom(context as WebelApp, pushToken)
        // The fetch runs on the IO dispatcher in a new scope that nothing here cancels, so it can
        // outlive the call.
        CoroutineScope(Dispatchers.IO).launch {
            FetchTokenAction(context, this@WebelNotificationService).fetch()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with no data payload are logged and dropped before any parsing.
        if (remoteMessage.data.isEmpty()) {
            AppLogger.instance.logWithLevel("OpenNotificationNoKind", LogLevel2.INFO)
            return
        }
        // When enabled, the raw data and the app's foreground state are stored in the box store; a
        // null boxStore skips the write silently.
        if (QualityOfLife.isQualityOfLifeEnabled(this)) {
            val logDataNotification = LogDataNotification(remoteMessage.data, (applicationContext as WebelApp).isInForeground)
            CacheBoxHolder.instance.boxStore?.boxFor(LogDataNotification::class.java)?.put(logDataNotification)
        }
        var notificationType = Notification.Type.DataNotification
        // Every field is optional: missing keys give an empty string, false or the current time.
        var title = if (remoteMessage.data.containsKey("title")) remoteMessage.data.getValue("title").toString() else ""
        var message = if (remoteMessage.data.containsKey("body")) remoteMessage.data.getValue("body").toString() else ""
        val pushId = if (remoteMessage.data.containsKey("pushId")) remoteMessage.data.getValue("pushId").toString() else ""
        // toBoolean is true only for "true" in any letter case, so a value of "1" gives false.
        val deviceManaged = if (remoteMessage.data.containsKey("deviceManaged")) remoteMessage.data.getValue("deviceManaged").toBoolean() else false
        val timestamp = if (remoteMessage.data.containsKey("timestamp")) AppUtils.parseUtcDateChecked(remoteMessage.data.getValue("timestamp").toString()) else Date()
        // Expects epoch milliseconds as text; a missing key or a non-numeric value such as "abc"
        // both fall back to now.
        val showingDate = if (remoteMessage.data.containsKey("showingDate")) remoteMessage.data.getValue("showingDate").toLongOrNull()
            ?: System.currentTimeMillis() else System.currentTimeMillis()
        // kind is parsed as an int, with 0 for non-numeric text, and looked up by
        // NavigationTarget.value; an unmatched value such as 999, or any exception, gives BASIC.
        var dataNotificationType = try {
            val defaultAction = if (remoteMessage.data.containsKey("kind")) {
                val k = remoteMessage.data["kind"]
                val kind = k?.toIntOrNull() ?: 0
                NavigationTarget.values().associateBy(NavigationTarget::value)[kind] ?: NavigationTarget.BASIC
            } else {
                NavigationTarget.BASIC
            }
            defaultAction
        } catch (e: Exception) {
            NavigationTarget.BASIC
        }
        // Intercom push
        if (intercomPush.isIntercomPush(remoteMessage.data)) {
            // getValue throws NoSuchElementException when an Intercom push has no "body" entry.
            title = StringManagerProvider.instance.getString(R.string.support)
            message = remoteMessage.data.getValue("body")
            // Intercom puts the author's name in front of the message body
            val author = remoteMessage.data["author_name"].toString()
            // For example, author "A" with body "A: Hi" leaves "Hi"; a body without that prefix is
            // kept as it is.
            if (author.isBlank().not()) message = message.removePrefix("$author: ")
            dataNotificationType = NavigationTarget.INTERCOM
            // These entries are written before the data is copied into the Notification extras, so
            // the copy carries the same push and kind keys that handleOpenIntent checks.
            remoteMessage.data["push"] = "true"
            remoteMessage.data["kind"] = dataNotificationType.value.toString()
        }
        AppLogger.instance.logWithLevel("OpenNotification: ${dataNotificationType.name}", LogLevel2.INFO)
        val context = appContext ?: applicationContext
        // notificationType stays DataNotification for every message.
        val notification = Notification(
            pushId = pushId,
            title = title,
            message = message,
            timestamp = timestamp,
            showingDate = showingDate,
            notificationType = notificationType,
            deviceManaged = deviceManaged,
            dataNotificationType = dataNotificationType,
            extras = remoteMessage.data.toMutableMap()
        )
        AppLogger.instance.logWithLevel(
            "HandlerNotification: ${notification.notificationType.name},${notification.dataNotificationType.name}, pushId: ${notification.pushId}", LogLevel2.INFO
        )
        // These three control targets go to NotificationHandler and never post a visible
        // notification from here.
        when (notification.dataNotificationType) {
            NavigationTarget.MODIFY_EXISTING_NOTIFICATION, NavigationTarget.LOG_OUT_ACTION, NavigationTarget.NOTIFICATION_TOKEN_CHECK -> {
                NotificationHandler.handleNotification(context, notification)
            }
            else -> {
                // The router is built for every other target, but its intent is created only when
                // something will be shown.
                val notificationRouter = NotificationRouter(context, notification, ActionExecutor.BASIC)
                // Nothing is shown when both title and message are blank
                if (!notification.title.isBlank() || !notification.message.isBlank()) {
                    // The channel id is the target's enum name, matching the channel created
                    // below, so each target has its own channel.
                    val builder = NotificationCompat.Builder(context, notification.dataNotificationType.name)
                    builder.setSmallIcon(R.drawable.ic_logo)
                    builder.setContentTitle(notification.title)
                    builder.setContentText(notification.message)
                    builder.setAutoCancel(true)
                    builder.setWhen(notification.showingDate)
                    builder.extras.putString("pushId", notification.pushId)
                    // Notification extras hold only strings here, so the date is written as text
                    // with milliseconds and a literal Z.
                    builder.extras.putString(
                        "timestamp",
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(notification.timestamp)
                    )
                    builder.extras.putString("deviceManaged", notification.deviceManaged.toString())
                    val intent = notificationRouter.createIntent()
                    // Current milliseconds truncated to Int keep only the low 32 bits and can be
                    // negative; two messages posted in the same millisecond share an id, and the
                    // second replaces the first.
                    val notificationId = System.currentTimeMillis().toInt()
                    // The notification id is the request code, so each notification keeps its own
                    // pending intent and FLAG_CANCEL_CURRENT does not cancel an older
                    // notification's. FLAG_IMMUTABLE is required for pending intents from API 31 on.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        notificationId,
                        intent ?: Intent(),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // With no pending intent the notification is still posted, just without a tap
                    // action.
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent)
                    }
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Channels exist only from API 26; creating a channel whose id already exists
                    // does not add a second one.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannels.prepare()
                        manager.createNotificationChannel(NotificationChannels.create(notification.dataNotificationType.name))
                    }
                    // Reusing notificationId here ties the posted notification to the request code
                    // of its pending intent.
                    manager.notify(notificationId, builder.build())
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is stored before registering, so registerPushToken sends the new value; if
        // appContext is null on this instance, only the store happens.
        pushToken = token
        registerPushToken()
    }

    companion object {
        /**
         * Created lazily on first access with synchronized initialization; it is a separate object
         * from the service the system starts, so fields set on one are not seen on the other.
         */
        val instance by lazy { WebelNotificationService() }

        @JvmStatic
        fun handleOpenIntent(context: Context, intent: Intent): Boolean {
            val extras = intent.extras
            // Only intents that carry extras including "push" are treated as notification opens.
            if (extras == null || intent.hasExtra("push").not()) return false
            // An activity that is not on top and got a push without kind is closed, and the intent
            // counts as handled.
            if (context is Activity && !context.isTopActivity() && !intent.hasExtra("kind")) {
                AppLogger.instance.logWithLevel("OpenNotificationNoKind", LogLevel2.INFO)
                context.finish()
                return true
            }
            if (!intent.hasExtra("kind")) {
                AppLogger.instance.logWithLevel("OpenNotificationNoKind", LogLevel2.INFO)
                return false
            }
            AppLogger.instance.logWithLevel(
                "OpenNotification: ${intent.getStringExtra("kind")}", LogLevel2.INFO)
            // Logs a debug-only analytics event with a fixed reason whenever a notification open
            // is about to be routed.
            AppLogger.instance.logFirebaseEventOnlyDebug(
                    AnalyticsEvent.APP_ERROR_TEST_LOGS,
                    HashMap(mapOf("reason" to "SplashActivity/resolveIntent"))
            )
            // Every extra is copied into the map; a value getExtraSafe cannot read becomes a plain
            // Any(), so its key is still kept.
            val map = mutableMapOf<String, Any>()
            intent.extras?.let {
                it.keySet().forEach { key ->
                    val value = it.getExtraSafe(key, Any::class.java) ?: Any()
                    map[key] = value
                }
            }
            // kind must be a string extra; a missing or non-numeric value becomes 0, and an
            // unmatched value falls back to BASIC.
            val kind = intent.getStringExtra("kind")?.toIntOrNull() ?: 0
            var dataNotificationType = NavigationTarget.values().associateBy(NavigationTarget::value)[kind] ?: NavigationTarget.BASIC
            val notification = Notification(dataNotificationType, map)
            // Removing both markers makes a second call with the same intent return false at the
            // first check.
            intent.removeExtra("push")
            intent.removeExtra("kind")
            when (notification.dataNotificationType) {
                // Targets routed through NotificationRouter return whatever launch() reports.
                NavigationTarget.BALANCE_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.BALANCE_VIEWER,
                    ).launch()
                }
                NavigationTarget.CLIENT_REFERRAL_VIEWER -> {
                    // The home intent is started only when it resolved to a component; a null
                    // intent or one with no component returns false.
                    homeIntent(context)?.let {
                        if (it.component != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
                    return false
                }
                NavigationTarget.REFERRAL_VIEW -> {
                    // Same rule as above: the referral view opens only if its intent names a
                    // component.
                    referralViewIntent(context, null)?.let {
                        if (it.component != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
                    return false
                }
                NavigationTarget.LEVEL_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.LEVEL_VIEWER,
                    ).launch()
                }
                NavigationTarget.REQUEST_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.REQUEST_VIEWER,
                    ).launch()
                }
                NavigationTarget.TRANSACTION_VIEWER -> {
                    // Opens the booking list, again only when the intent has a component.
                    bookingListIntent(context, null)?.let {
                        if (it.component != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
                    return false
                }
                NavigationTarget.CALENDAR_VIEW -> {
                    return NotificationRouter(context, notification, ActionExecutor.CALENDAR_VIEW).launch()
                }
                NavigationTarget.SERVICE_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.SERVICE_VIEWER,
                    ).launch()
                }
                NavigationTarget.LISTING_LIST -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.LISTING_LIST,
                    ).launch()
                }
                NavigationTarget.SERVICE_LIST_CLIENT -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.SERVICE_LIST_CLIENT,
                    ).launch()
                }
                NavigationTarget.LISTING_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.LISTING_VIEWER,
                    ).launch()
                }
                NavigationTarget.LEAD_PROFESSIONAL_LIST -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.LEAD_PROFESSIONAL_LIST,
                    ).launch()
                }
                NavigationTarget.CHAT_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.CHAT_VIEWER,
                    ).launch()
                }
                NavigationTarget.PROFILE_TAB -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.PROFILE_TAB,
                    ).launch()
                }
                NavigationTarget.PROFILE_VIEWER -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.PROFILE_VIEWER,
                    ).launch()
                }
                NavigationTarget.RATE_CONTRACT -> {
                    return NotificationRouter(
                        context,
                        notification,
                        ActionExecutor.RATE_CONTRACT,
                    ).launch()
                }
                NavigationTarget.VOUCHER_LIST -> {
                    // Opens the payments screen only when its intent names a component.
                    paymentsIntent(context)?.let {
                        if (it.component != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
                    return false
                }
                NavigationTarget.VERIFICATION_VIEW -> {
                    // Opens the services screen only when its intent names a component.
                    servicesIntent(context)?.let {
                        if (it.component != null) {
                            context.startActivity(it)
                            return true
                        }
                    }
                    return false
                }
                // Shows Intercom's Messages space and returns true without checking the result.
                NavigationTarget.INTERCOM -> {
                    ActivityNavigator(context).homeIntent()
                    Intercom.client().present(space = IntercomSpace.Messages)
                    return true
                }
                else -> return false
            }
        }
    }
}
