/*
 * Runs the startup splash screen: it shows a looping animated icon and a version label, then
 * checks for a pending logout and a changed version code before routing the user to one of several
 * coroutines. Which coroutine runs depends on whether a user id and an API token are stored. Those
 * coroutines and the dialog callbacks receive this activity. The public methods are the steps they
 * can continue with: startSplashFlow decides whether cookie consent is asked, handleDeepLink maps
 * a deepLinkType extra to a target intent, and launchSplashTarget starts that target. The model
 * carries the consentPending flag and the pendingIntent between these steps.
 */
package es.zalvivo.webel.domain.splash

import app.analytics.getLogger
import app.badges.ApiCallManager
import app.badges.getApiCallManager
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.databinding.ActivitySplashBinding
import es.zalvivo.webel.domain.payments.promotions.boostProfileReminder.BoostProfileReminderModal
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyModal
import es.zalvivo.webel.domain.support.vPNBlocked.VPNBlockedActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.cookies.Consent
import es.zalvivo.webel.notifications.notification.WebelNotificationService

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

import tracking.AnalyticsTracker

import app.util.StringManagerProvider
import app.util.AppUtils

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.push.IntercomPushClient

import java.util.Calendar

import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.ScreenType2
import app.model.TransitionType as ScrollDirection
import app.model.SettingsCategory
import app.model.ButtonStyle
import app.model.isTopActivity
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

import splashflow.BudgetActiveViewHolder
import splash.ConsentSaveCoroutine
import splash.ProfileFetchCoroutine
import splash.splashCheckAccess
import splash.SplashCallbacks
import splash.splashStartupFlow
import splash.UserLoadCoroutine
import splash.UserSyncCoroutine

import app.data.TextStyler

import api.ErrorDialogs

import app.dimens.applyTransparentStatusBar
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView

/**
 * The lint suppression allows an activity of its own to act as the splash instead of the platform
 * splash screen API.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<BudgetActiveViewHolder>() {

    /**
     * Declared var so restoreBaseModel can swap in the instance handed back by the base class.
     * Keeping consentPending and pendingIntent here, rather than in plain fields, makes them
     * travel with that model.
     */
    var model = BudgetActiveViewHolder()
    /**
     * Assigned in onCreate, so reaching handleRequestError before creation would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySplashBinding

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the activity reaches STARTED. A RESULT_OK return from the launched screen reruns the
     * logout and version check.
     */
    private val loginLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                checkLogoutAndVersion()
            }
        }

    /**
     * Used for the VPN blocked screen in handleRequestError. A result code of 0, which equals
     * Activity.RESULT_CANCELED and is what a plain back press returns, restarts the whole flow
     * from the consent decision.
     */
    private val launcher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == DEFAULT_RESULT) {
                startSplashFlow()
            }
        }

    /**
     * Matches the same result code as launcher, but here a returning screen closes the splash
     * instead of retrying.
     */
    private val settingsLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == DEFAULT_RESULT) {
                finish()
            }
        }

    companion object {
        /**
         * Compared against result codes, so it behaves exactly like Activity.RESULT_CANCELED.
         */
        const val DEFAULT_RESULT = 0

    }

    /**
     * Lets the notification service try to consume the launch intent first. Only when it does not,
     * and isTopActivity() is true, is landing or home chosen; otherwise the splash just finishes.
     * Landing needs both no stored user id and an unset isLandingShow flag. A fresh install
     * therefore gets landing, while a user without an id whose flag is already true gets home.
     */
    fun goToHome() {
        val notificationService = WebelNotificationService
        if (!notificationService.handleOpenIntent(this, intent) && isTopActivity()) {
            val navigation = ActivityNavigator(this)
            navigation.skipLaunch = true
            val intent: Intent? = if (!AppPreferences.hasUserId(this)
                && !AppPreferences.getUserPreferences(this)
                    .getBoolean("isLandingShow", false)
            ) {
                navigation.landingIntent()
            } else {
                navigation.homeIntent()
            }

            AnalyticsTracker.getLogger().w("SplashActivity/goToHome")
            // A null intent from the navigator falls back to an empty Intent so launchSplashTarget
            // always receives a value.
            launchSplashTarget(intent ?: Intent())
            return
        }
        finish()
    }

    /**
     * Maneja navegación desde deep links
     */
    fun handleDeepLink(checkConsentFirst: Boolean) {
        // Only the caller path without a user id asks for consent here. The consent is read as
        // JSON under key consent in its own preferences file, and any successful non-null parse
        // counts as given.
        if (checkConsentFirst) {
            val consentPrefs = getSharedPreferences(
                "cookiesConsentPreferences",
                MODE_PRIVATE
            )
            val consentJson = consentPrefs.getString("consent", null)
            val consent = consentJson?.let {
                Gson().fromJson<Consent>(it, TypeToken.get(Consent::class.java).type)
            }

            if (consent == null) {
                // Set before the dialog shows, so checkLogoutAndVersion ignores refreshes and
                // retry taps while it stays true.
                model.consentPending = true
                val dialog = AlertDialogBuilder(this)
                dialog.setImage(R.drawable.ic_cookies_consent, 128, 128)
                dialog.setTitle(R.string.cookie_consent_dialog_title)
                val styler = TextStyler(this, R.string.cookie_consent_dialog_text)
                styler.setSpanStyle(R.string.cookie_consent_dialog_text_span, R.style.RobotoBold14Client)
                // SplashCallbacks codes 1, 2 and 3 separate the span tap, the negative button and
                // the positive button. With the close button hidden and cancel disabled, these are
                // the only ways out of the dialog.
                styler.setSpanClickListener(R.string.cookie_consent_dialog_text_span, SplashCallbacks(this, 1))
                dialog.setMessage(styler.build())
                dialog.hideCloseButton()
                dialog.setCancelable(false)
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setNegativeButton(R.string.cookie_consent_dialog_button_1, false, SplashCallbacks(this, 2))
                dialog.setPositiveStyle(ButtonStyle.NORMAL)
                dialog.setPositiveButton(R.string.cookie_consent_dialog_button_2, SplashCallbacks(this, 3))
                dialog.show(null)
                // Returning here leaves deep link resolution undone; nothing later in this method
                // resumes it.
                return
            }
        }

        // A missing or unreadable deepLinkType leaves navigation null, so the flow falls through
        // to the referral check and then home.
        val screenType = intent.getSerializableExtraSafe("deepLinkType", ScreenType2::class.java)
        val navigation = screenType?.let {
            AnalyticsTracker.getLogger().w("SplashActivity/goActivityFromDeepLink")
            // Types not listed reach else and also give null. Most ids are read with orEmpty, so
            // absent extras become empty strings. The chat chatId and categoryId, workAreaId and
            // refundId pass through as nullable.
            when (screenType) {
                ScreenType2.LISTING_VIEWER -> {
                    val categoryId = intent.getStringExtra("categoryId").orEmpty()
                    val proId = intent.getStringExtra("professionalId").orEmpty()
                    val listingId = intent.getStringExtra("listingId").orEmpty()
                    listingViewerIntent(this, null, categoryId, proId, listingId)
                }

                ScreenType2.SERVICE_VIEWER -> {
                    val clientId = intent.getStringExtra("clientId").orEmpty()
                    val professionalId = intent.getStringExtra("professionalId").orEmpty()
                    val serviceId = intent.getStringExtra("serviceId").orEmpty()
                    val contractId = intent.getStringExtra("contractId").orEmpty()
                    serviceViewerIntent(this, null, serviceId, contractId, clientId, professionalId)
                }

                ScreenType2.CALENDAR_VIEW -> {
                    val selectedDate: Calendar? =
                        intent.getSerializableExtraSafe("goToCalendarDay", Calendar::class.java)
                    // A Calendar extra becomes an ISO date string; without it the calendar opens
                    // with an empty date string.
                    val selectedDateStr = selectedDate?.time?.let { AppUtils.formatIsoDate(it) }

                    calendarViewIntent(this, null, selectedDateStr.orEmpty())
                }

                ScreenType2.CHAT_VIEWER -> {
                    val clientId = intent.getStringExtra("clientId").orEmpty()
                    val professionalId = intent.getStringExtra("professionalId").orEmpty()
                    chatViewerIntent(this, null,
                        clientId,
                        professionalId,
                        intent.getStringExtra("chatId"),
                        intent.getStringExtra("categoryId")
                    )
                }

                ScreenType2.REQUEST_VIEWER -> {
                    val clientId = intent.getStringExtra("clientId").orEmpty()
                    val professionalId = intent.getStringExtra("professionalId").orEmpty()
                    val requestId = intent.getStringExtra("requestId").orEmpty()
                    requestViewerIntent(this, null, requestId, clientId, professionalId)
                }

                // This branch and the others that take an app mode get Client when the appMode
                // extra is absent or of the wrong type.
                ScreenType2.CHAT_LIST -> chatListIntent(this, null, getAppModeFromIntent().value)
                // homeTab defaults to 0 when the extra is absent.
                ScreenType2.SERVICE_LIST_CLIENT -> serviceListClientIntent(this, null,
                    intent.getIntExtra("homeTab", 0)
                )
                ScreenType2.LEVEL_VIEWER -> {
                    val listingId = intent.getStringExtra("listingId").orEmpty()
                    levelViewerIntent(this, null, listingId)
                }

                ScreenType2.LEAD_PROFESSIONAL_LIST -> {
                    val requestId = intent.getStringExtra("requestId").orEmpty()
                    leadProfessionalListIntent(this, null,
                        requestId
                    )
                }

                ScreenType2.LISTING_LIST -> {
                    val categoryId = intent.getStringExtra("categoryId").orEmpty()
                    val workAreaId = intent.getStringExtra("workAreaId")
                    listingListIntent(this, null, categoryId, workAreaId)
                }

                ScreenType2.PROFILE_TAB -> profileTabIntent(this, null, getAppModeFromIntent().value)
                ScreenType2.REFERRAL_VIEW -> referralViewIntent(this, null)
                ScreenType2.PROFILE_VIEWER -> profileViewerIntent(this, null, getAppModeFromIntent().value)
                ScreenType2.WORK_AREA_EDITOR -> workAreaEditorIntent(this, null)
                ScreenType2.MIN_PRICE_EDITOR -> minPriceEditorIntent(this, null)
                ScreenType2.BALANCE_VIEWER -> balanceViewerIntent(this, null, getAppModeFromIntent().value)
                ScreenType2.BOOKING_LIST -> bookingListIntent(this, null)
                ScreenType2.REFUND_VIEWER -> {
                    refundViewerIntent(this, null, intent.getStringExtra("refundId"))
                }
                else -> null
            }
        }

        // A referral code diverts the flow only for a user id that belongs to a client: the
        // resolved target is parked in model.pendingIntent and an access check runs with the code.
        // Without a user id the code is stored in UserSessionFlagsSingleton instead. A non-client
        // user id leaves it unused.
        val referralCode = intent.getSerializableExtraSafe("referralCode", String::class.java)
        if (referralCode != null) {
            if (!AppPreferences.getUserId(this).isNullOrBlank() && AppPreferences.isClientUser(this)) {
                model.pendingIntent = navigation
                launchCoroutine { splashCheckAccess(this@SplashActivity, referralCode) }
                return
            } else if (AppPreferences.getUserId(this).isNullOrBlank()) {
                UserSessionFlagsSingleton.referralCode = referralCode
            }
        }
        // A resolved deep link replaces the home screen entirely.
        if (navigation != null) {
            launchSplashTarget(navigation)
            return
        }

        goToHome()
    }

    /**
     * There are three outcomes. No user id leads to deep link handling with the consent prompt. A
     * user id whose consent is missing from AppPreferences skips the prompt. A user id with
     * consent runs ConsentSaveCoroutine. The first check reads a different store from the one
     * handleDeepLink reads.
     */
    fun startSplashFlow() {
        if (!AppPreferences.hasUserId(this)) {
            handleDeepLink(checkConsentFirst = true)
            return
        }

        val consent = AppPreferences.getConsent(this)
        if (consent == null) {
            handleDeepLink(checkConsentFirst = false)
            return
        }

        launchCoroutine { ConsentSaveCoroutine(this@SplashActivity, consent) }
    }

    /**
     * Starts the target, then may open at most one promotional modal on top of it, and always
     * finishes the splash. A client with a user id and needToBeShown set gets the bring friends
     * modal. Any other user id that is not a client gets the boost reminder when a reminder is
     * pending.
     */
    fun launchSplashTarget(intent: Intent) {
        startActivity(intent)

        if (
            AppPreferences.getBringFriendsEarnMoneyModalPreferences(this).needToBeShown
            && AppPreferences.isClientUser(this)
            && AppPreferences.hasUserId(this)
        ) {

            val preferences =
                AppPreferences.getBringFriendsEarnMoneyModalPreferences(this)
            // The flag is cleared and written back as JSON before launch, so the change outlasts
            // this object.
            preferences.needToBeShown = false

            val sharedPreferences = getSharedPreferences(
                "braveNixModalPreferences",
                MODE_PRIVATE
            )

            sharedPreferences.edit()
                .putString("braveNixModalPreferencesData", preferences.toJsonString())
                .apply()

            val navigator = ActivityNavigator(this)
            navigator.transitionType = ScrollDirection.VERTICAL
            navigator.launch(Intent(navigator.context, BringFriendsEarnMoneyModal::class.java))

        } else {
            val currentInstance =
                AppPreferences.getBoostProfileReminderModalPreferences(this)

            // True if either pair is enabled but not yet shown. For example, reminder1 true with
            // reminder1Showed false qualifies even if reminder2 is off.
            val shouldShowReminder =
                (currentInstance.reminder1 && !currentInstance.reminder1Showed) ||
                        (currentInstance.reminder2 && !currentInstance.reminder2Showed)

            if (shouldShowReminder && AppPreferences.isClientUser(this).not() && AppPreferences.hasUserId(this)) {
                val navigator = ActivityNavigator(this)
                navigator.transitionType = ScrollDirection.VERTICAL
                navigator.launch(Intent(navigator.context, BoostProfileReminderModal::class.java))
            }
        }

        val extras = this.intent.extras
        // When the splash was opened from an Intercom push, the Intercom messages space is
        // presented after the target starts.
        if (extras != null && IntercomPushClient().isIntercomPush(extras)) {
            Intercom.client().present(IntercomSpace.Messages)
        }
        // Reached on every path, so the splash does not stay in the back stack behind the target.
        finish()
    }

    /**
     * Exposes the model to BaseActivity. restoreBaseModel casts it back, so anything handed back
     * must be a BudgetActiveViewHolder or a ClassCastException follows.
     */
    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as BudgetActiveViewHolder
    }

    /**
     * Result path for request code 107: RESULT_OK stops here, and any other result code reruns the
     * logout and version check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                return
            }
            checkLogoutAndVersion()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called first, before the layout is inflated and set.
        initActivity(savedInstanceState, true)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTransparentStatusBar(window, R.color.client_100)
        // The retry panel starts hidden; handleRequestError is what reveals it.
        binding.clNoConnexion.hideView()

        AnalyticsTracker.getLogger().w("SplashActivity/onCreate")

        // A Firebase push launch (google.message_id extra) while this is not the top activity is
        // marked directRefresh, so the check below starts the flow at once.
        if (!isTopActivity()) {
            if (intent.hasExtra("google.message_id")) {
                intent.putExtra("directRefresh", true)
            }
        }

        binding.lavIcon.apply {
            setAnimation(R.raw.splash_icon)
            // The icon loops indefinitely until the activity finishes.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        // Mostrar la versión
        val stringManager = StringManagerProvider.getStringManager()
        // The version label uses fixed literals, and checkLogoutAndVersion compares against the
        // same code as an integer, so both must change together.
        val variables = StringManager.StringManagerVariables(
            versionName = "2.55.10",
            versionCode = "2055010"
        )
        binding.txtVersion.text =
            stringManager.formatVal(stringManager.getString(R.string.version_number), variables)

        binding.txtTryAgain.apply {
            val styler = TextStyler(this@SplashActivity, this, R.string.please_try_again)
            styler.setText(R.string.please_try_again)
            styler.build()
        }
        // A tap on the retry panel restarts from the logout and version check.
        binding.clNoConnexion.setOnSafeClickListener {
            checkLogoutAndVersion()
        }

        // Without this extra, onCreate itself starts no flow.
        if (intent.getBooleanExtra("directRefresh", false)) {
            AnalyticsTracker.getLogger().w("SplashActivity/direct_refresh")
            checkLogoutAndVersion()
        }

        Intercom.client().hideIntercom()
    }

    /**
     * Returns early while the consent dialog is pending. A stored logOut flag is cleared before
     * the logout call with callback code 0, so a failed logout is not retried on the next launch.
     * Otherwise the stored version code decides the route: an equal code goes straight to
     * routeUser, -1 (nothing stored) records the code and routes, and any other differing value
     * runs ProfileFetchCoroutine instead.
     */
    fun checkLogoutAndVersion() {
        if (model.consentPending) {
            return
        }
        val pref = getSharedPreferences(
            "logOutPreferences",
            MODE_PRIVATE
        ).getBoolean("logOut", false)

        if (pref) {
            getSharedPreferences(
                "logOutPreferences",
                MODE_PRIVATE
            ).edit().putBoolean("logOut", false).apply()

            AnalyticsTracker.getLogger().w("SplashActivity Logout")
            val apiManager = StringManagerProvider.getApiCallManager()
            ApiCallManager.logout(
                this,
                SettingsCategory.SHARED_PREFERENCES,
                SplashCallbacks(this, 0)
            )
        } else {
            val currentVersionCode = 2055010
            val oldVersionCode = getSharedPreferences(
                "versionCodePreferences",
                MODE_PRIVATE
            )
                .getInt("version", -1)

            // For example, a stored 2055009 differs from the current code and is not -1, so the
            // profile fetch runs.
            if (currentVersionCode != oldVersionCode) {

                val oldVersionCode = getSharedPreferences(
                    "versionCodePreferences",
                    MODE_PRIVATE
                )
                    .getInt("version", -1)
                if (oldVersionCode == -1) {
                    // Primera instalación o actualización
                    AppPreferences.setVersionCode(this)

                    if (AppPreferences.hasUserId(this)) {
                        AppPreferences.setVersionCode(this)
                    }

                    routeUser()
                    return
                }

                launchCoroutine { ProfileFetchCoroutine(this@SplashActivity) }
                return
            } else {
                routeUser()
            }
        }
    }

    /**
     * Obtiene el modo de app desde el intent
     */
    private fun getAppModeFromIntent(): User.RegisterSource {
        // Exceptions from reading the extra are logged and give Client, the same result as an
        // absent extra.
        return try {
            intent.getSerializableExtraSafe("appMode", User.RegisterSource::class.java)
                ?: User.RegisterSource.Client
        } catch (exc: Exception) {
            AnalyticsTracker.getLogger().classCastException("getAppModeFromIntent", exc)
            User.RegisterSource.Client
        }
    }

    /**
     * Branches on stored user id and second API token. With neither, UserLoadCoroutine runs. A
     * token without a user id runs splashStartupFlow. Any stored user id runs UserSyncCoroutine,
     * whatever the token.
     */
    fun routeUser() {
        when {
            !AppPreferences.hasUserId(this) && AppPreferences.getApiToken2(this)
                .isNullOrBlank() -> {
                AnalyticsTracker.getLogger().w("SplashActivity anonymousToken")
                launchCoroutine { UserLoadCoroutine(this@SplashActivity) }
            }

            !AppPreferences.hasUserId(this) && AppPreferences.getApiToken2(this)
                .isNullOrBlank().not() -> {
                launchCoroutine { splashStartupFlow(this@SplashActivity) }
            }

            else -> {
                launchCoroutine { UserSyncCoroutine(this@SplashActivity) }
            }
        }
    }

    /**
     * Manejo de errores de API
     */
    fun handleRequestError(baseResult: RequestApiResult) {
        // Both branches reveal the retry panel so the user can try again afterwards. A VPN block
        // also opens VPNBlockedActivity through launcher, whose cancel result restarts the flow.
        // Any other code shows the shared request error dialog.
        when (baseResult.errorInfo.internalCode) {
            ApiErrorCode.VPNBlocked -> {
                binding.clNoConnexion.showView()

                val navigator = ActivityNavigator(this, launcher)
                navigator.launch(Intent(navigator.context, VPNBlockedActivity::class.java))
            }
            else -> {
                binding.clNoConnexion.showView()

                ErrorDialogs.showRequestError(this, baseResult)
            }
        }
    }
}
