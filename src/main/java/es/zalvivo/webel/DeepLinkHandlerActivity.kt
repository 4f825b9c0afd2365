/*
 * Receives incoming link URIs and turns them into an intent for the matching screen, with the
 * splash screen as fallback. onStart picks the route: URIs carrying a "t" parameter go through
 * handleDeepLink synchronously, other URIs are resolved by resolveWebDeepLink in a main-thread
 * coroutine, and a missing URI goes straight to launchIntent. handleDeepLink maps the type
 * parameter to a ScreenType2, builds the screen intent from query parameters and may detour
 * through referral-code resolution. pendingIntent is the shared state: while it is set, onStart
 * does nothing and onStop keeps the activity alive, and resultLauncher launches it on an OK result
 * or finishes otherwise.
 */
package es.zalvivo.webel

import app.analytics.getAppLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.startup.resolveDeepLink
import app.startup.resolveWebDeepLink
import app.broadcast.receivers.ApiContext
import app.data.AvailabilityBinding
import app.analytics.AppLogger
import app.model.AppPreferences
import app.model.LogLevel as LogLevel2
import app.model.ScreenType2
import app.model.balanceViewerIntent
import app.model.bookingListIntent
import app.model.calendarViewIntent
import app.model.chatListIntent
import app.model.chatViewerIntent
import app.model.leadProfessionalListIntent
import app.model.levelViewerIntent
import app.model.listingListIntent
import app.model.listingViewerIntent
import app.model.minPriceEditorIntent
import app.model.profileTabIntent
import app.model.profileViewerIntent
import app.model.referralViewIntent
import app.model.refundViewerIntent
import app.model.requestViewerIntent
import app.model.serviceListClientIntent
import app.model.serviceViewerIntent
import app.model.workAreaEditorIntent
import app.model.isTopActivity
import app.model.isTopActivityNamed
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tracking.AnalyticsTracker
import app.dimens.UiUtils
import app.helpers.Helpers

class DeepLinkHandlerActivity : ApiContext() {
    /**
     * Intent held back while a referral code is being resolved; a non-null value stops onStart
     * from routing again and onStop from finishing this activity.
     */
    var pendingIntent: Intent? = null

    /**
     * Job of the web link resolution started in onStart, kept so onDestroy can cancel it.
     */
    private var webDeepLinkJob: Job? = null

    // Register the result launcher using ActivityResultCallback
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // An OK result resumes the navigation that handleDeepLink parked in pendingIntent;
                // if that is still null, launchIntent falls back to the splash screen or finishes.
                launchIntent(this.pendingIntent)
            } else {
                // Any other result code, cancellation included, ends the flow here without
                // navigating.
                finish()
            }
        })

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AvailabilityBinding.inflate(layoutInflater)
        setContentView(
            when (binding.variant) {

                25 -> binding.root as ConstraintLayout
                else -> binding.root as ConstraintLayout
            }
        )
        val window: Window = getWindow()
        UiUtils.applyTransparentStatusBar(this, window, R.color.transparent)
    }

    public override fun onDestroy() {
        AnalyticsTracker.getAppLogger().logWarning("DeepLinkHandlerActivity onDestroy cancelAllCalls")
        // Cancels the web resolution coroutine, whose scope is not tied to this activity's
        // lifecycle.
        webDeepLinkJob?.cancel()
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        // A parked pendingIntent means routing already ran and is waiting on a result, so coming
        // back to the foreground must not route the link a second time.
        if (this.pendingIntent != null) {
            return
        }
        var intent: Intent? = null
        // The splash fallback is prepared only when isTopActivity reports true for this activity;
        // otherwise intent stays null and is passed on as null by each branch below.
        if (isTopActivity(this@DeepLinkHandlerActivity)) {
            intent = Intent(getApplicationContext(), SplashActivity::class.java).apply {
                putExtra("directRefresh",true)
            }
        }
        val data = getIntent().getData()
        if (data != null) {
            val queryParameterNames  = data.getQueryParameterNames()
            // Any "t" parameter takes this path, even a non-numeric one such as t=abc, in which
            // case handleDeepLink falls back to the deepLinkType parameter.
            if (queryParameterNames  != null && queryParameterNames .contains("t")) {
                handleDeepLink(intent, getIntent().getData())
                return
            }
        }
        // Links without a "t" parameter are resolved asynchronously from the full URL
        val data2 = getIntent().getData()
        if (data2 != null) {
            val uri = data2.toString()
            if (uri != null) {
                // Runs on the main dispatcher in a standalone scope, which is why the job is
                // stored for cancellation.
                webDeepLinkJob = CoroutineScope(Dispatchers.Main).launch {
                    resolveWebDeepLink(uri, intent)
                }
                return
            }
        }
        // Reached only when the launching intent carries no data URI.
        AppLogger.logDeeplinkFailure(this@DeepLinkHandlerActivity)
        launchIntent(intent)
    }

    public override fun onStop() {
        super.onStop()
        // Without a parked intent there is nothing left to do once this activity is hidden; with
        // one, it must stay alive so the result callback can launch it.
        if (this.pendingIntent == null) {
            finish()
        }
    }

    /**
     * Starts the given intent and finishes, or, for null, substitutes a splash intent with
     * directRefresh when isTopActivity is true and otherwise just finishes. The recursive call
     * always gets a non-null intent, so it recurses at most once.
     */
    fun launchIntent(intent: Intent?) {
        if (intent == null) {
            var splashIntent: Intent? = null
            if (isTopActivity(this@DeepLinkHandlerActivity)) {
                splashIntent = Intent(getApplicationContext(), SplashActivity::class.java)
                splashIntent.putExtra("directRefresh", true)
            }
            if (splashIntent != null ) {
                launchIntent(splashIntent )
            } else {
                finish()
            }
        } else {
            val packageManager = getPackageManager()
            // An intent that no installed activity can handle is dropped here, and this activity
            // is not finished.
            if (intent.resolveActivity(packageManager) == null) {
                return
            }
            if (isTopActivityNamed(
                    this@DeepLinkHandlerActivity,
                    LandingActivity::class.java.name
                )
            ) {
                // Assigning flags replaces any flags the intent builders set; the new task clears
                // the landing screen's task before the target starts.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Routes a typed link: resolves the screen type, lets the matching builder produce the next
     * intent from the incoming one plus query-parameter values, then handles an optional referral
     * code before launching. intent may be null and is handed to the builders as given.
     */
    fun handleDeepLink(intent: Intent?, uri: Uri?) {
        AnalyticsTracker.getAppLogger().logWithLevel(
            Helpers.appendString(
                "Deeplink Uri: ",
                uri.toString()
            ),
            LogLevel2.INFO
        )
        // The type comes as a numeric "t" parameter, or as a named "deepLinkType" parameter
        var deepLinkType: Any? = null
        val queryParameter = uri?.getQueryParameter("t")
        if (queryParameter != null) {
            // A non-numeric "t" yields null here, so the named parameter is consulted next.
            deepLinkType = queryParameter.toIntOrNull()
        }
        if (deepLinkType == null) {
            deepLinkType = uri?.getQueryParameter("deepLinkType")
            if (deepLinkType == null) {
                // With neither parameter present, the String branch below resolves to BASIC.
                deepLinkType = ""
            }
        }
        // Example: t=7 picks the ScreenType2 whose value is 7, or BASIC if none has it;
        // deepLinkType=professionalviewer picks LISTING_VIEWER. The value map is rebuilt on every
        // call, and associateBy keeps the last entry when two types share a value.
        val mappedScreenType = when (deepLinkType) {
            is String -> when(deepLinkType) {
                    "serviceviewer" -> ScreenType2.SERVICE_VIEWER
                    "professionalviewer" -> ScreenType2.LISTING_VIEWER
                    else -> ScreenType2.BASIC
            }
            is Int -> ScreenType2.values().associateBy { it.value }[deepLinkType]
                ?: ScreenType2.BASIC
            else -> ScreenType2.BASIC
        }
        var nextIntent = intent
        val name = mappedScreenType.name
        AnalyticsTracker.getAppLogger().logWithLevel(
            Helpers.appendString(
                "OpenDeeplink: ",
                name
            ), LogLevel2.INFO
        )
        // Screen types without a branch, BASIC included, leave nextIntent as it came in.
        when (mappedScreenType) {
            ScreenType2.CALENDAR_VIEW -> {
                val queryParameter7: String? = uri?.getQueryParameter("dt")
                nextIntent = calendarViewIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameter7)
            }
            ScreenType2.CHAT_LIST -> {
                val queryParameter4 = uri?.getQueryParameter("mod")
                // A missing or non-numeric mod becomes null instead of throwing.
                val typeKey = queryParameter4?.let { it.toIntOrNull() }
                nextIntent = chatListIntent(this@DeepLinkHandlerActivity, nextIntent, typeKey)
            }
            ScreenType2.SERVICE_VIEWER -> {
                val queryParameterPro = uri?.getQueryParameter("pr")
                val queryParameterClient = uri?.getQueryParameter("cl")
                val queryParameterCategory = uri?.getQueryParameter("c")
                val queryParameterService = uri?.getQueryParameter("s")
                nextIntent = serviceViewerIntent(this@DeepLinkHandlerActivity, nextIntent,
                    queryParameterService,
                    queryParameterCategory,
                    queryParameterClient,
                    queryParameterPro)
            }
            ScreenType2.LISTING_VIEWER -> {
                val queryParameterListing  = uri?.getQueryParameter("lis")
                val queryParameterPro = uri?.getQueryParameter("pr")
                val queryParameterCategory = uri?.getQueryParameter("ca")
                // Short keys take precedence: ca=3&categoryID=9 passes 3, and categoryID is read
                // only when ca is absent; pr and professionalID work the same way.
                nextIntent = listingViewerIntent(this@DeepLinkHandlerActivity, nextIntent,
                    queryParameterCategory ?: uri?.getQueryParameter("categoryID"),
                    queryParameterPro ?: uri?.getQueryParameter("professionalID"),
                    queryParameterListing)
            }
            ScreenType2.CHAT_VIEWER -> {
                val queryParameterChat  = uri?.getQueryParameter("ch")
                val queryParameterPro = uri?.getQueryParameter("pr")
                val queryParameterClient = uri?.getQueryParameter("cl")
                val queryParameterCategory = uri?.getQueryParameter("ca")
                nextIntent = chatViewerIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameterClient,
                    queryParameterPro, queryParameterChat, queryParameterCategory)
            }
            ScreenType2.REFUND_VIEWER -> {
                val queryParameterRefund = uri?.getQueryParameter("rf")
                nextIntent = refundViewerIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameterRefund)
            }
            ScreenType2.BOOKING_LIST -> {
                nextIntent = bookingListIntent(this@DeepLinkHandlerActivity, nextIntent)
            }
            ScreenType2.BALANCE_VIEWER -> {
                val queryParameterBalance  = uri?.getQueryParameter("mod")
                val typeKey = queryParameterBalance?.let { it.toIntOrNull() }
                nextIntent = balanceViewerIntent(this@DeepLinkHandlerActivity, nextIntent, typeKey)
            }
            ScreenType2.REQUEST_VIEWER -> {
                val queryParameter14 = uri?.getQueryParameter("req")
                val queryParameter15 = uri?.getQueryParameter("pr")
                nextIntent = requestViewerIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameter14,
                    uri?.getQueryParameter("cl"), queryParameter15)
            }
            ScreenType2.PROFILE_VIEWER -> {
                val queryParameter16 = uri?.getQueryParameter("mod")
                val typeKey = queryParameter16?.let { it.toIntOrNull() }
                nextIntent = profileViewerIntent(this@DeepLinkHandlerActivity, nextIntent, typeKey)
            }
            ScreenType2.MIN_PRICE_EDITOR -> {
                nextIntent = minPriceEditorIntent(this@DeepLinkHandlerActivity, nextIntent)
            }
            ScreenType2.LEVEL_VIEWER -> {
                // Reads the same lis key that LISTING_VIEWER uses for its listing.
                val queryParameterLevel  = uri?.getQueryParameter("lis")
                nextIntent = levelViewerIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameterLevel)
            }
            ScreenType2.LEAD_PROFESSIONAL_LIST -> {
                val queryParameter21 = uri?.getQueryParameter("req")
                nextIntent = leadProfessionalListIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameter21)
            }
            ScreenType2.REFERRAL_VIEW -> {
                nextIntent = referralViewIntent(this@DeepLinkHandlerActivity, nextIntent)
            }
            ScreenType2.WORK_AREA_EDITOR -> {
                nextIntent = workAreaEditorIntent(this@DeepLinkHandlerActivity, nextIntent)
            }
            ScreenType2.PROFILE_TAB -> {
                val queryParameterProfile  = uri?.getQueryParameter("mod")
                val typeKey = queryParameterProfile?.let { it.toIntOrNull() }
                nextIntent = profileTabIntent(this@DeepLinkHandlerActivity, nextIntent, typeKey)
            }
            ScreenType2.LISTING_LIST -> {
                val queryParameterCategory = uri?.getQueryParameter("ca")
                val queryParameterWA = uri?.getQueryParameter("wa")
                nextIntent = listingListIntent(this@DeepLinkHandlerActivity, nextIntent, queryParameterCategory, queryParameterWA)
            }
            ScreenType2.SERVICE_LIST_CLIENT -> {
                val queryParameterTab = uri?.getQueryParameter("tab")
                val typeKey = queryParameterTab?.let { it.toIntOrNull() }
                nextIntent = serviceListClientIntent(this@DeepLinkHandlerActivity, nextIntent, typeKey)
            }
            else -> {
            }
        }

        // Referral code: passed on to the next screen, applied for a signed-in client, or kept for later sign-up
        val queryParameter25 = uri?.getQueryParameter("cd")
        if (queryParameter25 != null) {
            // When isTopActivity is true, the code only travels as an extra on the next screen's
            // intent, and nothing is stored if nextIntent is null.
            if (isTopActivity(this@DeepLinkHandlerActivity)) {
                nextIntent?.putExtra("referralCode", queryParameter25)
            } else {
                // Signed-in users resolve the code right away if they are clients, or if the built
                // intent carries an appMode extra equal to Client.
                if ((!AppPreferences.getUserId(this@DeepLinkHandlerActivity).isBlank()) && (AppPreferences.isClientUser(this@DeepLinkHandlerActivity)
                    ||( nextIntent?.hasExtra("appMode") == true &&
                            UiUtils.getSerializableExtraSafe(nextIntent, "appMode", User.RegisterSource::class.java) == User.RegisterSource.Client))
                    ) {
                    AppPreferences.setRegisterSource(this@DeepLinkHandlerActivity,
                        User.RegisterSource.Client)
                    // Parking the intent keeps onStop from finishing this activity while
                    // resolveDeepLink runs, and the return skips the launch below.
                    this.pendingIntent = nextIntent
                    CoroutineScope(Dispatchers.Main).launch {
                        resolveDeepLink(queryParameter25)
                    }
                    return
                }
                // Signed-out users keep the code in the session singleton for later; signed-in
                // non-clients get neither storage nor resolution.
                if (AppPreferences.getUserId(this@DeepLinkHandlerActivity).isBlank()) {
                    UserSessionFlagsSingleton.referralCode = queryParameter25
                }
            }
        }
        // Also reached with a null nextIntent, which launchIntent turns into the splash fallback
        // or a plain finish.
        launchIntent(nextIntent)
    }

    companion object {
        const val NO_VALUE: Int = 0
    }
}
