/*
 * Sets up the app's process-wide state when the process starts, and holds what other code reaches
 * through the application object: the current activity, the web socket client, the payment
 * authorization status, the reCAPTCHA client and the update check. onCreate gives the application
 * context to singletons and SDKs, restores cached forms and work areas, runs one-time preference
 * steps, and registers the lifecycle observers last. The three web socket methods share the single
 * webSocketClient field. connectWebSocket builds it, ensureWebSocketConnected builds or reopens
 * it, and disconnectWebSocket closes and clears it, so after resetSession the next ensure call
 * builds a fresh client.
 */
package es.zalvivo.webel

import app.analytics.logger
import app.badges.getApiCallManager
import app.analytics.bookingTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.storage.CityCache
import app.storage.FormCache
import app.storage.WorkAreaCache
import callbacks.AppActivityLifecycleCallbacks
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.GsonBuilder
import com.cyvazo.android.core.api.Smartlook
import crash.CrashReporter
import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import helpers.AppSetup
import app.model.AppUpdateStatusListener
import app.model.Priority
import app.model.ResponseState
import app.model.UpdateChecker
import helpers.UpdateInfo
import app.model.AppPreferences.getAuthToken as getCurrentUser
import app.model.AppPreferences.getNeedUpdatePreferences
import app.model.AppPreferences.setNeedIntermediateUpdate
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.startup.SmartlookSetup as ActionSessionListener
import app.startup.InstallReferrerListener
import app.startup.authorizePaymentFlow
import app.startup.SmartlookUrlListener as SessionListener
import messaging.IntercomObserver
import observers.AppLifecycleObserver
import providers.ManagerProvider
import app.util.StringManagerProvider
import app.analytics.AppLogger
import app.timer.CounterHolder as ActionCallback
import com.google.firebase.FirebaseApp as AppInitializer
import support.CrashlyticsHelper
import timber.log.Timber
import app.ui2.ActionCountDownTimer
import tracking.AnalyticsTracker
import trackers.SnackbarFactory
import websocket.WebSocketClient
import java.net.URI
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.system.exitProcess

class WebelApp : Application() {

    companion object {
        const val UNSET_VALUE = 0
    }

    /**
     * Marks when the current session began; it is set when the object is built and renewed by
     * resetSession.
     */
    var startTime = Date()
    /**
     * checkForAppUpdate reads this to find the root view and to launch the update flow; while it
     * is null that method returns true without starting a flow.
     */
    var currentActivity: Activity? = null

    /**
     * Stays null until connectWebSocket finds a wsToken, and disconnectWebSocket sets it back to
     * null; ensureWebSocketConnected uses null to decide between a full connect and a reconnect.
     */
    var webSocketClient: WebSocketClient? = null
    /**
     * authorizePayment sets its status to LOADING before the background authorization starts, so
     * readers see the pending state at once.
     */
    val paymentAuthorizedInfo: PaymentAuthorizedInfo = PaymentAuthorizedInfo()

    val lifecycleObserver = AppLifecycleObserver(this, 3)

    /**
     * Only created when the haveProfessional flag is unset; it then holds the countdown timer
     * started in onCreate.
     */
    var mSessionTimer: ActionCallback? = null
    /**
     * Set only on the first launch after install, and kept in fields so the client and its
     * listener outlive onCreate.
     */
    @JvmField var installReferrerClient: InstallReferrerClient? = null
    @JvmField var installReferrerListener: InstallReferrerListener? = null
    /**
     * Cached across executeRecaptcha calls; while it stays null, because isEnabled is false or
     * creation failed, each call tries to create it again.
     */
    var recaptchaClient: RecaptchaClient? = null

    /**
     * When false, executeRecaptcha creates no client and yields null.
     */
    var isEnabled = true

    /** Whether one of the app's screens is started, as the process lifecycle tells. */
    val isInForeground: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onCreate() {
        super.onCreate()

        // The Firebase app is initialized before crash reporting, messaging, analytics and
        // Crashlytics are used further down, since those services need an initialized app.
        AppInitializer.initializeApp(applicationContext)

        CrashReporter.instance.initialize(this, null)

        // Singletons get the application context rather than an activity, so they keep no
        // reference to a short-lived screen.
        StringManagerProvider.stringManager().context = applicationContext
        WebelNotificationService.instance.appContext = applicationContext
        FirebaseMessaging.getInstance().subscribeToTopic("appChannelAndroid")

        SnackbarFactory.badgeUpdater().context = applicationContext

        ManagerProvider.guideManager().loadGuides(applicationContext)
        AnalyticsTracker.logger().firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        ManagerProvider.hiringFunnelTracker().context = applicationContext

        StringManagerProvider.bookingTracker().context = applicationContext

        StringManagerProvider.getApiCallManager().context = applicationContext


            // The tracker runs in the production environment with its logging suppressed and
            // sending allowed in the background; setEnabled runs before Adjust.onCreate, so the
            // QualityOfLife flag decides from the start whether tracking is active.
            val adjustConfig = AdjustConfig(this, StringManagerProvider.stringManager().getString(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION)
            adjustConfig.setLogLevel(LogLevel.SUPRESS)
            adjustConfig.setSendInBackground(true)
            Adjust.setEnabled(QualityOfLife.isAdjustEnabled(applicationContext))
            Adjust.onCreate(adjustConfig)


        Intercom.initialize(this, StringManagerProvider.stringManager().getString(R.string.intercom_api_key), StringManagerProvider.stringManager().getString(R.string.intercom_api_id))
        // The launcher and in-app messages are hidden, and the unread-count listener is attached
        // once, here.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
        Intercom.client().addUnreadConversationCountListener(IntercomObserver(this, 13))

        try {
            // Throwable is caught so that a linkage failure while setting up the cache box does
            // not stop startup; instead the failure is logged with diagnostics and recorded with
            // user keys.
            if(QualityOfLife.initializeObjectBox(applicationContext)) ManagerProvider.cacheBoxHolder().init(applicationContext)
        }catch (linkageError:Throwable){
            AnalyticsTracker.logger()
            FirebaseCrashlytics.getInstance().log(AppLogger.buildDiagnosticsString(this, null))
            CrashlyticsHelper.withUserKeys(UserSingleton, FirebaseCrashlytics.getInstance(), "ObjectBoxLinkageError", "ObjectBoxLinkageError").recordException(java.lang.Exception(linkageError))
        }

        // The preference cache is filled on an IO coroutine, and onCreate does not wait for it to
        // finish.
        CoroutineScope(Dispatchers.IO).launch {
            WebelDataStore.initializePreferenceCache(this@WebelApp)
        }

        // Forms and work areas are restored synchronously from cache, so these singletons are
        // filled before any activity starts.
        FormsSingleton.hydrateFormsFromCacheDataList(FormCache.getForms(this))
        CityWorkAreasSingleton.hydrateCityWorkAreasFromCacheDataList(WorkAreaCache.getWorkAreas(this))

        // One-time step: on the first launch without the flag, the city cache is cleared, from the
        // box when cacheBox returns one or else by removing the city key from
        // objectBoxPreferences. The flag is then stored so later launches skip this.
        if (!getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getBoolean("isCitiesInvalidateCache", false)) {
            val appContext = applicationContext
            CityCache.cacheBox()?.let { box -> box.removeAll() } ?: appContext.getSharedPreferences("objectBoxPreferences",Context.MODE_PRIVATE).edit().remove("city").apply()
            getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putBoolean("isCitiesInvalidateCache", true).apply()
        }

        if(QualityOfLife.isQualityOfLifeEnabled(this)) Timber.plant(Timber.DebugTree())

        // Session recording and its countdown start only when the haveProfessional flag is unset;
        // the timer holder gets an ActionSessionListener as its callback.
        if(!this.applicationContext.getSharedPreferences("haveProfessionalProfilePreferences", Context.MODE_PRIVATE).getBoolean("haveProfessional",false)) {
            val smartlook = Smartlook.instance
            mSessionTimer = ActionCallback(ActionSessionListener(this@WebelApp))
            // 90 s session timer ticking every second
            mSessionTimer!!.timer = ActionCountDownTimer(90000L, mSessionTimer!!, 1000L).start()
            val smartlookListener = SessionListener()
            smartlook.user.session.listeners.add(smartlookListener)
            smartlook.start()
        }

        // firstTimeInstall defaults to true, so only the first launch gets here. The flag is
        // written false before connecting, so this branch runs once even if startConnection
        // throws, and such exceptions are swallowed.
        if(getSharedPreferences("firstTimeInstallPreferences", Context.MODE_PRIVATE).getBoolean("firstTimeInstall", true)) {
            getSharedPreferences("firstTimeInstallPreferences", Context.MODE_PRIVATE).edit().putBoolean("firstTimeInstall", false).apply()
            installReferrerClient = InstallReferrerClient.newBuilder(this).build()
            installReferrerListener = InstallReferrerListener(this)
            try {
                installReferrerClient!!.startConnection(installReferrerListener!!)
            } catch (ignored: java.lang.Exception) {
            }
        }

        // The observers are registered after the caches and SDKs above are set up.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks(2))

        AppSetup.init(this)
    }

    /**
     * Runs a reCAPTCHA action; the client is created on the first call and then cached.
     */
    suspend fun executeRecaptcha(recaptchaAction: RecaptchaAction): String? {
        // The caller is suspended while a coroutine on IO does the work. The continuation is
        // resumed once, with the token, or with null when there is no client or execute fails,
        // because getOrNull turns a failed Result into null.
        return suspendCancellableCoroutine { continuation: CancellableContinuation<String?> ->
            CoroutineScope(Dispatchers.IO).launch {
                if (recaptchaClient == null) {
                    recaptchaClient = try{
                        if(isEnabled) Recaptcha.getClient(this@WebelApp, StringManagerProvider.stringManager().getString(R.string.recaptcha_site_key)).getOrNull()
                        else null
                    }catch (ex: Exception){
                        null
                    }
                }
                continuation.resume(recaptchaClient?.execute(recaptchaAction)?.getOrNull())
            }
        }
    }

    /**
     * checks google play for any available app update. prompts user if update is available.
     *
     * Returns true when no update flow was started, false when the user was sent to the update flow.
     */
    suspend fun checkForAppUpdate(): Boolean {
        // Each call creates a new update manager, stores it in UpdateChecker for the status
        // listener and later calls, and registers a fresh AppUpdateStatusListener.
        AppUpdateManagerFactory.create(applicationContext).let {
            UpdateChecker.appUpdateManager = it
            it.registerListener(AppUpdateStatusListener(this))
        }
        // This is null when no activity is current; it is only handed to
        // UpdateChecker.checkAppUpdate.
        val rootView = currentActivity?.findViewById<View>(android.R.id.content)?.rootView
        // Suspends until the appUpdateInfo read completes. On success,
        // UpdateChecker.checkAppUpdate yields a pair of whether to go on and the info; a failure
        // yields (false, null).
        suspendCancellableCoroutine { continuation: CancellableContinuation<Pair<Boolean, AppUpdateInfo?>> ->
            val appUpdateInfoTask = UpdateChecker.appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { result ->
                    UpdateChecker.checkAppUpdate(result, rootView).let {
                        continuation.resume(it)
                    }
            }
            // Success and failure listeners are attached to the same appUpdateInfo read; only one
            // outcome resumes the continuation.
            appUpdateInfoTask.addOnFailureListener { continuation.resume(Pair(false, null)) }
        }.let {
            // When there is nothing to act on, both need_intermediate_update and need_update are
            // cleared and the function reports true.
            if (!it.first || it.second == null) {
                applicationContext.getSharedPreferences("needUpdatePreferences", MODE_PRIVATE).edit().putBoolean("need_intermediate_update", false).apply()
                applicationContext.getSharedPreferences("needUpdatePreferences", MODE_PRIVATE).edit().putBoolean("need_update", false).apply()
                return true
            }
            // A null priority or a missing current activity also returns true, but leaves the
            // stored need flags untouched.
            val result = UpdateChecker.getUpdateType((it.second as AppUpdateInfo), applicationContext) ?: return true
            val activity = currentActivity ?: return true
            // The priority, the current time and the package name are saved as JSON under
            // lastUpdateInfo, with dates as yyyy-MM-dd HH:mm:ss, and the same JSON is logged
            // first.
            val lastInfo = UpdateInfo().apply {
                date = Date()
                priority = result
                packageName = (it.second as AppUpdateInfo).packageName()
            }
            AnalyticsTracker.logger().log("setLastUpdateInfo Json: ".plus(
                            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(lastInfo)
                        ))
            getNeedUpdatePreferences(activity).edit().putString("lastUpdateInfo",
                         GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(lastInfo)
                        ).apply()
            // The when has no else branch, so as an expression it must cover every Priority.
            // Example: Medium sets need_update and the intermediate flag to true and starts a
            // FLEXIBLE flow, so the function returns false. Low sets need_update, clears the
            // intermediate flag and returns true with no flow. Urgent clears the intermediate flag
            // and starts an IMMEDIATE flow.
            val updateType: Int = when (result) {
                Priority.Urgent ->{
                    setNeedIntermediateUpdate(activity,false)
                    AppUpdateType.IMMEDIATE
                }
                Priority.Medium ->{
                    getNeedUpdatePreferences(activity).edit().putBoolean("need_update", true).apply()
                    setNeedIntermediateUpdate(activity,true)
                    AppUpdateType.FLEXIBLE
                }
                Priority.Low ->{
                    getNeedUpdatePreferences(activity).edit().putBoolean("need_update", true).apply()
                    setNeedIntermediateUpdate(activity,false)
                    return true
                }
            }
            // 107 is passed as the request code for the update flow's result.
            UpdateChecker.appUpdateManager.startUpdateFlowForResult((it.second as AppUpdateInfo), activity, AppUpdateOptions.newBuilder(updateType).build(), 107)
            // For Urgent the process ends right after the flow starts, so the function does not
            // return.
            if (result === Priority.Urgent) {
                exitProcess(0)
            }
        }
        return false
    }

    /**
     *  this method will connect the current user to web socket through tokens
     */
    fun connectWebSocket() {
        // Without a wsToken no new client is built, but any client already in the field is still
        // connected below. The token is sent as the Authorization header.
        val wsToken = getCurrentUser(applicationContext).wsToken
        wsToken?.let {
            val webSocketURL = StringManagerProvider.stringManager().getString(R.string.ip_connection_webSocket)
            webSocketClient = WebSocketClient(URI(webSocketURL), LinkedHashMap<String, String>().apply { put("Authorization", wsToken) }, applicationContext)
        }
        try {
            // connectBlocking waits up to 2 seconds; an interrupt is passed to the client's
            // onError instead of being thrown to the caller.
            webSocketClient?.connectBlocking(2L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            webSocketClient?.onError(e)
        }
    }

    fun authorizePayment(token:String) {
        // The status is set to LOADING on the caller's thread before the IO coroutine starts, and
        // authorizePaymentFlow runs without the caller waiting for it.
        paymentAuthorizedInfo.paymentAuthorizeStatus = ResponseState.LOADING
        CoroutineScope(Dispatchers.IO).launch {
            authorizePaymentFlow(token)
        }
    }

    /**
     * this method will connect the WebSocket if there is no client yet, or reconnect it if it is closed
     * */
    fun ensureWebSocketConnected() {
        // A null field means the socket was never connected or was disconnected, so a full connect
        // runs and reads the token again. Otherwise only a closed client is reconnected, and an
        // open one is left alone.
        if (null == webSocketClient) connectWebSocket()
        else {
            webSocketClient?.apply {
                if (isClosed) {
                    try {
                        webSocketClient?.reconnectBlocking()
                    } catch (e: InterruptedException) {
                        // An interrupt during the reconnect is handled the same way as in
                        // connectWebSocket, through the client's onError.
                        webSocketClient?.onError(e)
                    }
                }
            }
        }
    }

    /**
     * this method will disconnect the WebSocket
     * */
    fun disconnectWebSocket() {
        // Clearing the field after closing makes the next ensureWebSocketConnected build a new
        // client with the current token instead of reopening this one.
        webSocketClient?.close()
        webSocketClient = null
    }

    /**
     * Ends the signed-out user's session before the app starts again at the splash: the session's
     * chat connection is closed and a new session starts now.
     */
    fun resetSession() {
        // The socket is closed before the new start time is set, so no open connection carries
        // over into the new session.
        disconnectWebSocket()
        startTime = Date()
    }

}
