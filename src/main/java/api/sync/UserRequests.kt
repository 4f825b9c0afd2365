/*
 * Wraps the user endpoints in suspend functions. Each request function builds a service with
 * ApiFactory.apiService, passes one call to ApiCallManager.processResponse, and on success only
 * puts a simple value into the result's data: true, a string or a boolean. Profile loading goes
 * further: it fills UserSingleton from the response, then onUserLoggedIn migrates guides once,
 * writes preference flags and the user id, identifies the user in Smartlook and Intercom, and
 * brings the guide manager up to the server's handbook progress. Callers should read data only
 * when hasError is false.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiResult
import app.model.OnboardingTopic
import app.model.ReadStatus
import providers.ManagerProvider
import app.badges.ApiCallManager
import app.helpers.Helpers
import com.google.gson.JsonObject
import com.cyvazo.android.core.api.Smartlook
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.models.internal.cookies.Consent
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.suspendCancellableCoroutine
import trackers.SnackbarFactory

object UserRequests {

suspend fun sendContactUs(
        activity: ContactUsActivity,
        body: JsonObject,
        token: String,
        isAuthenticated: Boolean
): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, 0, captchaToken = token)
    val call = service.createUserContact(body)
    // On error the result comes back unchanged, so data is set to true only after a successful
    // response.
    return apiCallManager.processResponse(call, isAuthenticated).also {
        if (!it.hasError) {
            it.data = true
        }
    }
}

/**
 * Same flow as sendContactUs; the only difference is the endpoint, createPublicUserContact.
 */
suspend fun sendContactUsWithData(
        activity: ContactUsActivity,
        body: JsonObject,
        token: String,
        isAuthenticated: Boolean
): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, 0, captchaToken = token)
    val call = service.createPublicUserContact(body)
    return apiCallManager.processResponse(call, isAuthenticated).also {
        if (!it.hasError) {
            it.data = true
        }
    }
}

suspend fun refreshToken(context: Context, token: String, ignore: String?): ApiResult {
    val body = JsonObject().apply {
        addProperty("token", token)
        // ignore may be null; Gson's addProperty then stores JsonNull, so the key is still sent.
        addProperty("invalidToken", ignore)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context, 0)
    val call = service.fixUserNotification(body)
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            // toString gives the JSON text of response.data, so a string value keeps its
            // surrounding quotes.
            it.data = it.response.data.toString()
        }
    }
}

suspend fun loadUserProfile(activity: BaseActivity<*>, doErrorToasts: Boolean): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, 2)
    val call = service.getCurrentUser()
    val result = apiCallManager.processResponse(call, doErrorToasts)

    // Returning early skips hydrating the singleton and every login side effect below.
    if (result.hasError) {
        return result
    }

    // asJsonObject throws if data is not a JSON object.
    val user = result.response.data.asJsonObject
    UserSingleton.user.hydrateUser(user, activity)
    // Must follow hydrateUser, because onUserLoggedIn reads id, name, email and professional from
    // UserSingleton.user.
    onUserLoggedIn(activity)
    result.data = true
    return result
}

suspend fun onUserLoggedIn(context: Context) {
    // Runs first so any fetched guide state is in place before lastShownGuideId is compared with
    // the handbook progress below.
    migrateGuides(context)

    // This flag is only ever set to true here and is never cleared in this function.
    if (UserSingleton.user.hasProfessional()) {
        val preferences = context.getSharedPreferences("haveProfessionalProfilePreferences", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("haveProfessional", true).apply()
    }

    context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putString("userId", UserSingleton.user.id).apply()

    Smartlook.instance.user.identifier = UserSingleton.user.id
    Smartlook.instance.user.name = UserSingleton.user.name.unformattedName
    Smartlook.instance.user.email = UserSingleton.user.email

    val preferences = context.getSharedPreferences("backToForegroundPreferences", Context.MODE_PRIVATE)
    preferences.edit().putBoolean("needVerificationUpdate", false).apply()

    // Suspends until the Intercom login callback resumes the continuation
    suspendCancellableCoroutine<Boolean> { continuation ->
        val registration = Registration.create().withUserId(UserSingleton.user.id)
        val attributes = UserAttributes.Builder()
            .withUserId(UserSingleton.user.id)
            .withEmail(UserSingleton.user.email)
            .withName(UserSingleton.user.name.unformattedName)
            .build()

        // Logs out any current Intercom user before identifying this one.
        Intercom.client().logout()

        Intercom.client().loginIdentifiedUser(
            registration,
            IntercomUserCallback(attributes, continuation)
        )
    }

    val guideManager = ManagerProvider.guideManager()
    val guide = UserSingleton.user.professional.handbookProgress
    val lastGuideId = guideManager.lastShownGuideId()

    // A null topic counts as 0, as does a null last id. Example: a topic value of 3 with last
    // shown id 1 goes on to mark guides; a value of 2 with last id 3 returns with nothing marked.
    if ((guide?.value ?: 0) <= (lastGuideId ?: 0)) {
        return
    }
    // Each case marks its topic and all earlier ones. HOW_SUCCEED_IN_WEBEL has no mark method, so
    // its guide is edited directly: modal shown, every step READ. If no guide of that type exists,
    // nothing changes.
    when (guide) {
        OnboardingTopic.HOW_WEBEL_WORKS -> {
            guideManager.markHowWebelWorksShown()
        }

        OnboardingTopic.GET_FIRST_CLIENT -> {
            guideManager.markHowWebelWorksShown()
            guideManager.markGetFirstClientShown()
        }

        OnboardingTopic.HOW_SUCCEED_IN_WEBEL -> {
            guideManager.markHowWebelWorksShown()
            guideManager.markGetFirstClientShown()
            guideManager.guides.guides.find { it.type == OnboardingTopic.HOW_SUCCEED_IN_WEBEL }?.let {
                it.isModalShown = true
                it.steps.forEach { step ->
                    step.status = ReadStatus.READ
                }
            }
        }

        else -> { }
    }
}

suspend fun migrateGuides(context: Context) {
    // With no last shown id it returns before the flag is written, so the check repeats on every
    // login until an id exists.
    val lastGuideId = ManagerProvider.guideManager().lastShownGuideId() ?: return
    val hasMigrated = context.getSharedPreferences("guidesPreferences", Context.MODE_PRIVATE).getBoolean("migratedGuides", false)
    if (hasMigrated) {
        return
    }
    // The migrated flag is written only after fetchPart returns; if fetchPart throws, the flag
    // stays false and migration is tried again.
    fetchPart(context, lastGuideId)
    context.getSharedPreferences("guidesPreferences", Context.MODE_PRIVATE).edit().putBoolean("migratedGuides", true).apply()
}

/**
 * Only asks the server whether the old password is needed; data becomes needOldPassword, or false
 * when that element is missing.
 */
suspend fun changePassword(activity: ChangePasswordActivity, doErrorToasts: Boolean): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, 0)
    val call = service.getPasswordPermission()
    return apiCallManager.processResponse(call, doErrorToasts).also {
        if (!it.hasError) {
            val value = Helpers.getJsonElement(it.response, "needOldPassword")?.asBoolean ?: false
            it.data = value
        }
    }
}

suspend fun loadBadges(context: Context): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context, 0)
    val call = service.getUserBadges()
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            // oldBadges is filled from the singleton before the singleton is rehydrated, so
            // syncBadges receives the earlier state to compare against.
            val oldBadges = Badges()
            oldBadges.hydrateFromBadges(BadgesSingleton.badges)

            val json = it.response.data.asJsonObject
            BadgesSingleton.badges.hydrateBadges(json)

            SnackbarFactory.badgeUpdater()
                .syncBadges(oldBadges)
            it.data = true
        }
    }
}

/**
 * Unlike refreshToken, this sends only the token, to updateUserNotification.
 */
suspend fun sendToken(context: Context, token: String): ApiResult {
    val body = JsonObject().apply {
        addProperty("token", token)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context, 0)
    val call = service.updateUserNotification(body)
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            it.data = it.response.data.toString()
        }
    }
}

/**
 * The password goes in the body of the disableUser call; the false flag is passed to
 * processResponse as in the other calls here.
 */
suspend fun deleteAccount(activity: DeleteAccountActivity, password: String): ApiResult {
    val body = JsonObject().apply {
        addProperty("password", password)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, 0)
    val call = service.disableUser(body)
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            it.data = true
        }
    }
}

suspend fun updateConsent(
    context: Context,
    consent: Consent
): ApiResult {
    // Maps Consent fields to the server's keys: analyticsStorage to performance,
    // adPersonalizationSignals to personalizedAds, adUserData to personalizedProfile.
    val body = JsonObject().apply {
        addProperty("performance", consent.analyticsStorage)
        addProperty("personalizedAds", consent.adPersonalizationSignals)
        addProperty("personalizedProfile", consent.adUserData)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context, 0)
    val call = service.updateUserPrivacy(body)
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            it.data = true
        }
    }
}

/**
 * Sends the caller's body to updatePersonalInfo as given; nothing is checked or added here.
 */
suspend fun sendRequest(context: Context, body: JsonObject): ApiResult {
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context, 0)
    val call = service.updatePersonalInfo(body)
    return apiCallManager.processResponse(call, false).also {
        if (!it.hasError) {
            it.data = true
        }
    }
}
}
