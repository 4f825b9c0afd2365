/*
 * Routes app diagnostics to Firebase Crashlytics, Timber and Firebase Analytics through one lazily
 * built AppLogger. The companion's report functions share one pattern: they may add
 * buildDiagnosticsString's line as a Crashlytics breadcrumb, then set the user ID and a custom
 * key, then record a non-fatal exception. The breadcrumb and keys must be set before
 * recordException so that they travel with that report. Instance methods go through logWithLevel,
 * which picks a Crashlytics sink by level and writes each listed level to Timber under one tag.
 * Analytics events need firebaseAnalytics assigned first, and the AnalyticsTracker extensions at
 * the end all return the shared instance.
 */
package app.analytics

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.RequestApiResult
import java.util.HashMap
import app.model.AppPreferences
import app.model.LogLevel as LogLevel2
import timber.log.Timber
import tracking.AnalyticsTracker

class AppLogger {
    /**
     * Must be assigned before logFirebaseEvent or logFirebaseEventWithParams runs, because reading
     * it earlier throws UninitializedPropertyAccessException. The Crashlytics and Timber paths
     * never read it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Built once, on first access, by SingletonFactory.loggerFactory, whose type 1 yields a
         * plain AppLogger; the factory returns Any, hence the cast. The default synchronized lazy
         * keeps concurrent first callers on one instance. The JvmName stops this getter from
         * clashing on the JVM with the explicit getInstance below.
         */
        @get:JvmName("lazyInstance")
        val instance: AppLogger by lazy { SingletonFactory.loggerFactory() as AppLogger }

        /**
         * Java-facing static accessor that returns the same lazily built instance as the property.
         */
        @JvmStatic
        fun getInstance(): AppLogger {
            return instance
        }

        /** A warning line for [message] through the app's logger. */
        fun logWarning(message: String) = instance.logWarning(message)

        /** [logger].logWarning([message]), for callers that name the logger first. */
        fun logWarning(logger: AppLogger, message: String) = logger.logWarning(message)
        /**
         * This alias and the one on the next line forward to the logger they are passed, not to
         * the shared instance.
         */
        fun warning(logger: AppLogger, message: String) = logger.logWarning(message)
        fun LOGW(logger: AppLogger, message: String) = logger.logWarning(message)

        /** A debug line for [message] through the app's logger. */
        fun d(message: String) = instance.logWithLevel(message, LogLevel2.DEBUG)

        /** [logger].log([message]), for callers that name the logger first. */
        fun log(logger: AppLogger, message: String) = logger.log(message)

        /** The app logger's warning and log, for callers that name the analytics tracker first. */
        fun logWarning(tracker: AnalyticsTracker, message: String) = instance.logWarning(message)

        /**
         * The tracker argument is ignored. The message goes to the shared instance at INFO level,
         * so it becomes a Crashlytics breadcrumb and a Timber info line.
         */
        fun log(tracker: AnalyticsTracker, message: String) = instance.log(message)

        /**
         * Builds one comma-separated line of session state. The API result's fields come first
         * when a result is given, followed by login state, masked tokens, connectivity, time,
         * previous activity, the foreground flag, both user IDs and whether the category and city
         * singletons are loaded. Singletons and preferences are read at call time, so the line
         * reflects their state at that moment.
         */
        fun buildDiagnosticsString(
            context: Context,
            requestApiResult: RequestApiResult?
        ): String {
            // Stays "unknown" for any context that is neither a WebelApp nor a BaseActivity, such
            // as a Service or a plain Activity.
            var inForeground = "unknown"

            when(context) {
                is WebelApp -> {
                    // Stores the inverse of WebelApp.isEnabled as text, so isEnabled false gives
                    // "true".
                    inForeground = (!context.isEnabled).toString()
                }
                is BaseActivity<*> -> {
                    (context as Activity).let { activity ->
                        if (activity.application is WebelApp) {
                            // For a BaseActivity, the same inverse is read from its application,
                            // and only when that application is a WebelApp; otherwise the value
                            // stays "unknown".
                            inForeground = ((activity.application as WebelApp?)?.isEnabled == false).toString()
                        }
                    }
                }
            }

            var prevActivityName: String? = null
            // Only an Activity context can report a previous activity. For other contexts
            // prevActivityName stays null and prints as "null".
            if (context is Activity) {
                val activity = context as Activity
                val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val appTasks = manager.appTasks
                // Takes the first of the app's tasks. With no tasks, getOrNull yields null instead
                // of throwing, and the name printed is the class name of the task's base activity.
                val recentTaskInfo = appTasks.getOrNull(0)
                prevActivityName = recentTaskInfo?.taskInfo?.baseActivity?.className
            }

            // Empty when no result is passed, so the output then starts directly with "isLogged".
            // When a result is present, its prefix ends with ", " so the two parts join.
            var message = ""
            requestApiResult?.let {
                val apiResult = it
                val callName = apiResult.callName
                val apiResultStatus = apiResult.status
                val errorInfoError = apiResult.error.name
                val requestId = apiResult.requestId
                val errorInfoInternalCode = apiResult.errorInfo.internalCode.name
                val errorInfoAdditionalInfo = apiResult.errorInfo.additionalInfo
                val errorInfoReason = apiResult.errorInfo.reason

                val builder = StringBuilder()
                builder.append("callName: ")
                    .append(callName)
                    .append(", apiResultStatus: ")
                    .append(apiResultStatus)
                    .append(", error: ")
                    .append(errorInfoError)
                    .append(", requestId: ")
                    .append(requestId)
                    .append(", errorInfoInternalCode: ")
                    .append(errorInfoInternalCode)
                    .append(", errorInfoAdditionalInfo: ")
                    .append(errorInfoAdditionalInfo)
                    .append(", errorInfoReason: ")
                    .append(errorInfoReason)
                    .append(", ")
                message = builder.toString()
            }

            // Login state comes from the in-memory user while both tokens come from stored
            // preferences, so a mismatch between them shows in the report.
            val isLogged = UserSingleton.user.isUserLogged()
            val apiToken = AppPreferences.getApiToken2(context)
            val refreshToken = AppPreferences.getAuthToken(context).refreshToken

            // Check if network is available
            var hasInternet = false
            // getSystemService is untyped here. The is-check turns a null or unexpected service
            // into hasInternet false.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (cm is ConnectivityManager) {
                // With no active network or no capabilities the let is skipped and hasInternet
                // stays false. A network that has none of the three transports below also reports
                // false.
                cm.getNetworkCapabilities(cm.activeNetwork)?.let { capabilities ->
                    hasInternet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                }
            }

            // Wall-clock epoch milliseconds at the moment the line is built, not the time of the
            // failure that led to it.
            val errorTime = System.currentTimeMillis()
            // The in-memory user ID and the stored one (preferencesUserId) are both printed, so
            // the report shows whether they agree.
            val singletonUserId = UserSingleton.user.id
            val hasProfessional = UserSingleton.user.hasProfessional()
            val preferencesUserId = AppPreferences.getUserId(context)
            // Only emptiness is reported, which shows whether these lists were loaded before the
            // failure.
            val hasCategories = CategorySingleton.categories.isNotEmpty()
            val hasCities = CitiesSingleton.cities.isNotEmpty()

            // Tokens are masked so that they never reach the crash reports
            val builder = StringBuilder()
            // The optional API-result prefix goes first. Labels are fixed text and appear verbatim
            // in reports.
            builder.append(message)
                .append("isLogged: ").append(isLogged)
                .append(", apiToken: ").append(if (apiToken.isNullOrEmpty()) apiToken else "***")
                .append(", refeshToken: ").append(if (refreshToken.isNullOrEmpty()) refreshToken else "***")
                .append(", hasInternet: ").append(hasInternet)
                .append(", errorTime: ").append(errorTime)
                .append(", prevActivityName: ").append(prevActivityName ?: "null")
                .append(", inForeground: ").append(inForeground)
                .append(", singletonUserId: ").append(singletonUserId)
                .append(", hasProfessional: ").append(hasProfessional)
                .append(", preferencesUserId: ").append(preferencesUserId)
                .append(", hasCategories: ").append(hasCategories)
                .append(", hasCities: ").append(hasCities)
            return builder.toString()
        }

        fun log3DSError(
            context: WebelApp, requestApiResult: RequestApiResult?, threeDSErrorMessage: String?
        ) {
            // The breadcrumb, user ID and key are set before recordException so that this report
            // carries them.
            FirebaseCrashlytics.getInstance().log(buildDiagnosticsString(context, requestApiResult))
            FirebaseCrashlytics.getInstance().setUserId(UserSingleton.user.id)

            // The key first gets a generic value, which the message overwrites when one is given.
            // With a null message the report still has the key.
            FirebaseCrashlytics.getInstance().setCustomKey("3DSError: ", "3DS error")
            threeDSErrorMessage?.let {
                FirebaseCrashlytics.getInstance().setCustomKey("3DSError: ", it)
            }

            // Every 3DS report shares the exception message "3DS error"; the specific text lives
            // only in the custom key.
            FirebaseCrashlytics.getInstance().recordException(Exception("3DS error"))
        }

        /**
         * Records a non-fatal without the diagnostics breadcrumb. The type appears in both the key
         * value and the exception message; for example, type "price" gives
         * "logCancelListingListPostFilter: price".
         */
        fun logCancelListingFilter(type: String) {
            val message = "logCancelListingListPostFilter: $type"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("CancelListingListPostFilter", message)
            crashlytics.recordException(Exception(message))
        }

        fun logBookingFlowModal(context: Context, booking: String) {
            val message = "BookingFlowModal: $booking"
            val crashlytics = FirebaseCrashlytics.getInstance()
            // The diagnostics line is built without an API result, so it starts at "isLogged".
            crashlytics.log(buildDiagnosticsString(context, null))
            crashlytics.setUserId(UserSingleton.user.id)
            // This writes under the key BookingFlowModal, matching the message about the booking
            // modal.
            crashlytics.setCustomKey("BookingFlowModal", message)
            crashlytics.recordException(Exception(message))
        }

        /**
         * Wraps e instead of using message as the exception text. The report keeps e as the cause,
         * and where is recorded only in the custom key.
         */
        fun logClassCastException(where: String, e: Exception) {
            val message = "ClassCastException: $where"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("ClassCastException", message)
            crashlytics.recordException(Exception(e))
        }

        /**
         * Takes no context, so there is no diagnostics line. The fixed name serves as the
         * breadcrumb, the key, the key's value and the exception message.
         */
        fun logCreateBudgetNoCategory() {
            val message = "webelLogCreateBudgetNoCategory"
            FirebaseCrashlytics.getInstance().log(message)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey(message, message)
            crashlytics.recordException(Exception(message))
        }

        fun logCreateUpdateAddressError(context: Context, apiResult: RequestApiResult?) {
            val message = "CreateUpdate address error"
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Includes the API result's fields in the breadcrumb whenever apiResult is non-null.
            crashlytics.log(buildDiagnosticsString(context, apiResult))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("CreateUpdateAddressError", message)
            crashlytics.recordException(Exception(message))
        }

        fun logEmptyScheduleInHourPicker(context: Context) {
            val message = "EmptyScheduleInHourPicker"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, null))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey(message, message)
            crashlytics.recordException(Exception(message))
        }

        /**
         * Like logClassCastException, this wraps e, so the report keeps e as the cause.
         */
        fun logFileNotFound(e: Exception, context: Context) {
            val message = "FileNotFoundException"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, null))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey(message, message)
            crashlytics.recordException(Exception(e))
        }

        fun logImageTooLarge(context: Context) {
            val message = "Image Too Large"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, null))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("ImageTooLarge", message)
            crashlytics.recordException(Exception(message))
        }

        /**
         * Takes no context, so no diagnostics breadcrumb is attached. The info text goes into both
         * the key value and the exception message.
         */
        fun logNotificationFailure(info: String) {
            val message = "NotificationFailure: $info"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("NotificationFailure", message)
            crashlytics.recordException(Exception(message))
        }

        fun logDeeplinkFailure(context: Context) {
            val message = "Open deepLink failure"
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, null))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("OpenDeeplinkFailure", message)
            crashlytics.recordException(Exception(message))
        }

        /**
         * The exception message is the dialog's text, so reports are grouped by that text. The key
         * name includes the trailing ": " and must be matched exactly.
         */
        fun logErrorDialog(context: Context, apiResult: RequestApiResult?, exceptionText: String) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, apiResult))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("ErrorDialog: ", exceptionText)
            crashlytics.recordException(Exception(exceptionText))
        }

        /**
         * Records exactly what logErrorDialog records for the same arguments.
         */
        fun logErrorDialogWithResult(
            context: Context, apiResult: RequestApiResult?, exceptionText: String
        ) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(buildDiagnosticsString(context, apiResult))
            crashlytics.setUserId(UserSingleton.user.id)
            crashlytics.setCustomKey("ErrorDialog: ", exceptionText)
            crashlytics.recordException(Exception(exceptionText))
        }
    }

    /**
     * WARNING and INFO become Crashlytics breadcrumbs, DEBUG becomes a custom key named after the
     * current time in milliseconds, and the other levels skip Crashlytics. Each listed level is
     * then also written to Timber; for example, logError's ERROR call reaches only Timber here.
     */
    fun logWithLevel(log: String, logType: LogLevel2) {
        when (logType) {
            LogLevel2.WARNING -> {
                FirebaseCrashlytics.getInstance().log(log)
            }
            LogLevel2.INFO -> {
                FirebaseCrashlytics.getInstance().log(log)
            }
            LogLevel2.DEBUG -> {
                // Two DEBUG calls in the same millisecond share a key, so the later value replaces
                // the earlier one.
                FirebaseCrashlytics.getInstance().setCustomKey(System.currentTimeMillis().toString(), log)
            }
            else -> {}
        }

        val tag = "ANALYTICS_LOG"

        // Timber.tag applies only to the next log call, so the tag and the write must stay
        // together in this block. With no planted trees, Timber writes nothing.
        Timber.tag(tag).apply {
            when (logType) {
                LogLevel2.WARNING -> this.w(log)
                LogLevel2.INFO -> this.i(log)
                LogLevel2.DEBUG -> this.d(log)
                LogLevel2.VERBOSE -> this.v(log)
                LogLevel2.ERROR -> this.e(log)
                else -> {}
            }
        }
    }

    /**
     * INFO level, which means a Crashlytics breadcrumb plus a Timber info line.
     */
    fun log(log: String) = logWithLevel(log, LogLevel2.INFO)

    /** The error dialog shown for [apiRes], recorded as AppLogger.logErrorDialog does. */
    fun logErrorDialog(context: Context, apiRes: RequestApiResult?, message: String) = Companion.logErrorDialog(context, apiRes, message)

    /** An error line for [message], under the Crashlytics key [key]. */
    fun logError(message: String, key: String) {
        // The key is set here because logWithLevel's ERROR branch sends nothing to Crashlytics,
        // which makes this custom key the only Crashlytics trace of the error.
        FirebaseCrashlytics.getInstance().setCustomKey(key, message)
        logWithLevel(message, LogLevel2.ERROR)
    }

    /**
     * WARNING level, which means a Crashlytics breadcrumb plus a Timber warning line.
     */
    fun logWarning(log: String) = logWithLevel(log, LogLevel2.WARNING)

    fun w(log: String) = logWarning(log)

    /**
     * Instance-side alias of the companion report; where and e pass through unchanged.
     */
    fun classCastException(where: String, e: Exception) = logClassCastException(where, e)

    /** The attribution event of [event]; no attribution SDK is linked, so it is only logged. */
    fun logAppsFlyerEvent(event: AnalyticsEvent) = logWithLevel("AppsFlyer event: ${event.type}", LogLevel2.INFO)

    /**
     * Sends the event type as the Analytics event name, with an empty bundle. Requires
     * firebaseAnalytics to be set.
     */
    fun logFirebaseEvent(event: AnalyticsEvent) {
        val eventName = event.type
        val bundle = Bundle()
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun logEvent(event: AnalyticsEvent) = logFirebaseEvent(event)

    /**
     * [event] with [params], sent only in the debug mode: while WebelApp has planted Timber's debug
     * tree (quality-of-life mode).
     */
    fun logFirebaseEventOnlyDebug(event: AnalyticsEvent, params: HashMap<String, Any?>) {
        // Timber.treeCount counts any planted tree, so the event is sent whenever at least one
        // tree is planted and is dropped otherwise.
        if (Timber.treeCount > 0) logFirebaseEventWithParams(event, params)
    }

    /**
     * Only String, Boolean, Int and Long values are copied, and null, Double or any other type is
     * skipped silently. For example, {"price" to 9.5, "paid" to true} sends only paid.
     */
    fun logFirebaseEventWithParams(event: AnalyticsEvent, params: HashMap<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
            }
        }
        val eventName = event.type
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}

/*
 * The app's one [AppLogger] as AnalyticsTracker hands it out (callers call it appLogger, logger,
 * getLogger, getAppLogger, or logTag, tag, logSource, current where it is the logger they log to). Written here because AnalyticsTracker builds before AppLogger can.
 */
fun AnalyticsTracker.Companion.appLogger(): AppLogger = AppLogger.getInstance()
/**
 * Each extension here returns the same shared instance as AppLogger.getInstance.
 */
fun AnalyticsTracker.Companion.getAppLogger(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.logger(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.getLogger(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.logTag(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.getLogTag(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.tag(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.getTag(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.logSource(): AppLogger = AppLogger.getInstance()
fun AnalyticsTracker.Companion.current(): AppLogger = AppLogger.getInstance()
