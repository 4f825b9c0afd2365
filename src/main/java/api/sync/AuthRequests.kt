/*
 * These suspend functions send authentication requests and keep the stored AuthToken current. Each
 * one builds a Gson JsonObject body, gets a service from ApiFactory, and passes the call through
 * ApiCallManager.processResponse. On success it sets result.data to true. Email, social and code
 * sign-ins first call an endpoint that returns an authCode, then hand it to loginWithCode, which
 * exchanges it for a token that is merged into the saved one through AppPreferences.
 * fetchAuthToken and renewAuthToken write the token directly, so whichever of these writes last
 * decides the token that is stored.
 */
package api.sync

import tracking.AnalyticsTracker
import android.content.Context
import api.ApiFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.analytics.BookingAdjustTracker
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.model.AppPreferences
import app.helpers.Helpers.getJsonElement
import com.adjust.sdk.AdjustEvent
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.forgotPassword.ForgotPasswordActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.models.Analytics
import es.zalvivo.webel.models.AuthToken
import es.zalvivo.webel.models.User
import es.zalvivo.webel.notifications.notification.WebelNotificationService

/**
 * Requests an anonymous token using the analytics payload from Analytics.toJsonForToken.
 * allowHandleError is passed to processResponse unchanged. On failure the result is returned and
 * the stored token is not touched.
 */
suspend fun fetchAuthToken(context: Context, allowHandleError: Boolean): ApiResult {
    val analytics = Analytics()
    val json = analytics.toJsonForToken(context)
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.refreshService(1, context)
    val result = apiCallManager.processResponse(service.createAnonymousToken(json), allowHandleError)
    if (!result.hasError) {
        result.data = true
        val requestResult = result.response
        // Starts from a new AuthToken, while loginWithCode and renewAuthToken hydrate the token
        // already stored in AppPreferences.
        val authToken = AuthToken().hydrateAuthToken(requestResult.data.asJsonObject)
        // trackingId is overwritten only when the response carries one, so a null keeps the value
        // that hydration gave.
        requestResult.trackingId?.let { authToken.trackingId = it }
        AppPreferences.setAuthToken(context, authToken)
    }
    return result
}

suspend fun registerNotificationToken(context: Context, token: String?): ApiResult {
    val json = JsonObject().apply {
        // Gson stores a null String as a JSON null, so a null token is sent as an explicit null
        // rather than left out.
        addProperty("notificationToken", token)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context)
    // Error handling is switched off here, so the caller must check hasError itself.
    val result = apiCallManager.processResponse(service.logout(json), false)
    if (!result.hasError) {
        result.data = true
    }
    return result
}

suspend fun requestPasswordReset(activity: ForgotPasswordActivity, email: String, brand: String?, allowHandleError: Boolean): ApiResult {
    val json = JsonObject().apply {
        addProperty("email", email)
    }
    val apiCallManager = ApiCallManager.getInstance()
    // The brand argument is what reaches ApiFactory as captchaToken.
    val service = ApiFactory.apiService(activity, captchaToken = brand)
    val result = apiCallManager.processResponse(service.recoverPassword(json), allowHandleError)
    if (!result.hasError) {
        result.data = true
    }
    return result
}

suspend fun changePassword(activity: ChangePasswordActivity, oldPassword: String?, newPassword: String): ApiResult {
    val json = JsonObject().apply {
        // When oldPassword is null the key is left out, so the body can carry only newPassword.
        oldPassword?.let {
            addProperty("oldPassword", oldPassword)
        }
        addProperty("newPassword", newPassword)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity)
    val result = apiCallManager.processResponse(service.changePassword(json), false)
    if (!result.hasError) {
        result.data = true
    }
    return result
}

/**
 * Creates the account, sends tracking events, then signs in with the returned authCode. When both
 * calls succeed the sign-up result is returned, and its data is true.
 */
suspend fun registerWithEmail(
    activity: RegisterActivity,
    name: String,
    email: String,
    password: String,
    brand: String?,
    appMode: Int
): ApiResult {
    val requestJson = JsonObject().apply {
        addProperty("name", name)
        addProperty("email", email)
        addProperty("password", password)
        addProperty("appMode", appMode)
        // Every sign-in body in this file sends the same fixed system value.
        addProperty("system", 1)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, captchaToken = brand)
    val result = apiCallManager.processResponse(service.signUpWithEmail(requestJson), false)
    // Returning early skips both the tracking and the token exchange, so a failed sign-up never
    // changes the stored token.
    if(result.hasError) return result
    result.data = true
    // Track Register Event
    val sharedPrefernces = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
    // A missing userRegisterSource key falls back to Client, so the client event below is sent for
    // that case too.
    val userRegisterSource = sharedPrefernces.getInt("userRegisterSource", User.RegisterSource.Client.value)
    if (User.getRegisterSource(userRegisterSource) == User.RegisterSource.Client) {
        val event = AdjustEvent("eevceh")
        BookingAdjustTracker.Companion.getInstance().addUserParameters(event)
        BookingAdjustTracker.Companion.trackEvent(event)
    }

    // track Sign Up
    BookingAdjustTracker.Companion.getInstance().trackEvent("8nd8md")
    // If the response has no authCode, an empty string is exchanged, and the server's reply to
    // that decides the outcome.
    val result2 = loginWithCode(
        activity,
        result.response.getJsonElement("authCode")?.asString ?: "",
        true
    )
    // The exchange result is returned only when it fails, so the caller sees why the token could
    // not be obtained even though the sign-up succeeded.
    if(result2.hasError) return result2
    return result
}

/**
 * Same two-step flow as registerWithEmail, without any tracking events.
 */
suspend fun loginWithEmail(
    activity: EmailLoginActivity,
    email: String,
    password: String,
    brand: String?
): ApiResult {
    val requestJson = JsonObject().apply {
        addProperty("email", email)
        addProperty("password", password)
        addProperty("system", 1)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, captchaToken = brand)
    val result = apiCallManager.processResponse(service.login(requestJson), false)
    if(result.hasError) return result
    result.data = true
    val result2 = loginWithCode(
        activity,
        result.response.getJsonElement("authCode")?.asString ?: "",
        true
    )
    if(result2.hasError) return result2
    return result
}

/**
 * Posts the social token to the loginWithFacebook endpoint. Tracking runs only when the server
 * reports a new account, and the sign-in then completes through loginWithCode.
 */
suspend fun registerWithSocialToken(
    activity: LoginRegisterFlowActivity,
    token: String,
    email: String?,
    name: String?,
    brand: String?
): ApiResult {
    val requestJson = JsonObject().apply {
        email?.let {
            addProperty("email", it)
        }
        name?.let {
            addProperty("name", it)
        }
        addProperty("token", token)
        addProperty("system", 1)
        // appMode comes from the stored register source, defaulting to Client's value.
        // registerWithEmail takes it as a parameter instead.
        addProperty("appMode", User.getRegisterSource(activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getInt("userRegisterSource", User.RegisterSource.Client.value)).value)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, captchaToken = brand)
    val result = apiCallManager.processResponse(service.loginWithFacebook(requestJson), false)
    if(result.hasError) return result
    result.data = true
    // A missing "register" flag is treated the same as false: no registration events are sent, and
    // the flow still goes on to the token exchange.
    result.response.getJsonElement("register")?.let {
        if (it.asBoolean) {
            // Track Register Event (only new user register from APP)
            BookingAdjustTracker.Companion.getInstance().trackEvent("8nd8md")
            // Track Register Event from client (only new user)
            val sharedPrefernces = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
            val userRegisterSource = sharedPrefernces.getInt("userRegisterSource", User.RegisterSource.Client.value)
            if (User.getRegisterSource(userRegisterSource) == User.RegisterSource.Client) {
                val event = AdjustEvent("eevceh")
                BookingAdjustTracker.Companion.getInstance().addUserParameters(event)
                BookingAdjustTracker.trackEvent(event)
            }
            AppLogger.getInstance().logAppsFlyerEvent(AnalyticsEvent.APP_REGISTER)
        }
    }
    val result2 = loginWithCode(
        activity,
        result.response.getJsonElement("authCode")?.asString ?: "",
        true
    )
    if(result2.hasError) return result2
    return result
}

/**
 * Same flow as registerWithSocialToken, but it sends a code to the loginWithGoogle endpoint.
 */
suspend fun registerWithCode(
    activity: LoginRegisterFlowActivity,
    code: String,
    name: String?,
    email: String?,
    brand: String?
): ApiResult {
    val requestJson = JsonObject().apply {
        email?.let {
            addProperty("email", it)
        }
        name?.let {
            addProperty("name", it)
        }
        addProperty("code", code)
        addProperty("system", 1)
        addProperty("appMode", User.getRegisterSource(activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getInt("userRegisterSource", User.RegisterSource.Client.value)).value)
    }
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(activity, captchaToken = brand)
    val result = apiCallManager.processResponse(service.loginWithGoogle(requestJson), false)
    if(result.hasError) return result
    result.data = true
    result.response.getJsonElement("register")?.let {
        if (it.asBoolean) {
            // Track Register Event (only new user register from APP)
            BookingAdjustTracker.Companion.getInstance().trackEvent("8nd8md")
            // Track Register Event from client (only new user)
            val sharedPrefernces = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
            val userRegisterSource = sharedPrefernces.getInt("userRegisterSource", User.RegisterSource.Client.value)
            if (User.getRegisterSource(userRegisterSource) == User.RegisterSource.Client) {
                val event = AdjustEvent("eevceh")
                BookingAdjustTracker.Companion.getInstance().addUserParameters(event)
                BookingAdjustTracker.trackEvent(event)
            }
            AppLogger.getInstance().logAppsFlyerEvent(AnalyticsEvent.APP_REGISTER)
        }
    }
    val result2 = loginWithCode(
        activity,
        result.response.getJsonElement("authCode")?.asString ?: "",
        true
    )
    if(result2.hasError) return result2
    return result
}


/**
 * Exchanges authCode, together with the analytics payload, for a token. On success it merges the
 * token into the stored one, saves it, enables AnalyticsTracker, and pushes any stored consent to
 * the server.
 */
suspend fun loginWithCode(context: Context, authCode: String, allowHandleError: Boolean): ApiResult {
    val analytics = Analytics()
    val json = analytics.toJsonForToken(context)
    json.addProperty("code", authCode)
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context)
    val result = apiCallManager.processResponse(service.exchangeToken(json), allowHandleError)
    if(result.hasError) return result
    result.data = true
    val requestResult = result.response
    // Hydrating the stored token keeps any of its fields that the exchange response does not
    // supply.
    val authToken = AppPreferences.getAuthToken(context).hydrateAuthToken(requestResult.data.asJsonObject)
    requestResult.trackingId?.let { authToken.trackingId = it }
    AppPreferences.setAuthToken(context, authToken)
    // Tracking is enabled only after the new token has been saved.
    AnalyticsTracker.getInstance().setEnabled(true)
    // With no stored consent the function returns right away. Otherwise the result of
    // updateConsent is ignored, and the exchange result is returned.
    val cookieConsent = AppPreferences.getConsent(context) ?: return result
    UserRequests.updateConsent(context, cookieConsent)
    return result
}

/**
 * Refreshes the token through apiService's refreshToken, where fetchAuthToken uses refreshService.
 * The response is merged into the stored token rather than replacing it.
 */
suspend fun renewAuthToken(context: Context, allowHandleError: Boolean): ApiResult {
    val analytics = Analytics()
    val json = analytics.toJsonForToken(context)
    val apiCallManager = ApiCallManager.getInstance()
    val service = ApiFactory.apiService(context)
    val result = apiCallManager.processResponse(service.refreshToken(json), allowHandleError)
    if (!result.hasError) {
        result.data = true
        val requestResult = result.response
        // As in loginWithCode, fields the response lacks keep their stored values.
        val authToken = AppPreferences.getAuthToken(context).hydrateAuthToken(requestResult.data.asJsonObject)
        requestResult.trackingId?.let { authToken.trackingId = it }
        AppPreferences.setAuthToken(context, authToken)
    }
    return result
}
