/*
 * Intercepts each request made by an ApiFactory client and blocks the OkHttp thread with
 * runBlocking whenever it must renew a token or wait for the user. Before sending, an expired
 * stored token is renewed: the refresh flow when a user id exists, the anonymous flow otherwise.
 * If renewal fails, a local 403 is returned instead of a network call. The request is then
 * rewritten with the token chosen by tokenType plus device and app headers. After sending, the
 * whole body is read into a RequestApiResult together with header flags. That result decides
 * whether to renew the token, rewrite the body as NoAuth, or wait on a phone-verification or error
 * screen through the activity's continuation before resending or refusing.
 */
package api

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import api.sync.fetchAuthToken
import api.sync.renewAuthToken
import app.analytics.AppLogger
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.TransitionType
import app.model.parseJsonOrEmpty
import helpers.PreferencesHelper
import support.CrashlyticsHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal
import es.zalvivo.webel.models.Analytics
import es.zalvivo.webel.models.internal.RequestApiResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

/**
 * Fixed for the life of the client. captchaToken is sent only when non-null, and trackingId is
 * used only as the Authorization value for TRACKING_TOKEN.
 */
class AuthInterceptor(
    private val context: Context,
    private val apiVersion: Int,
    private val captchaToken: String?,
    private val trackingId: String?,
    private val tokenType: TokenType,
) : Interceptor {
    /**
     * Succeeds only when fetchAuthToken returns non-null data.
     */
    private suspend fun ensureAnonymousToken(): Boolean {
        AppLogger.d("HeaderInterceptor anonymousToken")
        return fetchAuthToken(context, true).data != null
    }

    /**
     * Succeeds only when renewAuthToken returns non-null data.
     */
    internal suspend fun ensureRefreshToken(): Boolean {
        AppLogger.d("HeaderInterceptor refreshToken")
        return renewAuthToken(context, true).data != null
    }

    /**
     * Makes the continuation the one the activity resumes with its result. A request that already
     * waits there stays in the chain, so one result resumes every request waiting on the screen; a
     * request resumed before is skipped rather than resumed twice.
     */
    private fun waitForResult(activity: BaseActivity<*>, continuation: CancellableContinuation<Boolean>) {
        // Locking on the activity keeps two interceptor threads from both reading the same waiting
        // continuation and dropping one of them.
        synchronized(activity) {
            val waiting = activity.continuation
            // Chain example: request A waits, then B arrives. The stored wrapper for B resumes A's
            // wrapper first and then B, so one result reaches both. isActive also skips
            // continuations that were cancelled.
            activity.continuation = Continuation(continuation.context) { result ->
                waiting?.resumeWith(result)
                if (continuation.isActive) continuation.resumeWith(result)
            }
        }
    }

    // Local 403 answer used when the request must not reach the backend
    private fun forbiddenResponse(request: Request): Response {
        // Built without touching the network. Attaching the request keeps response.request valid
        // for callers, who see code 403 and a fixed text body.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_2)
            .code(403)
            .message("error")
            .body(
                "mocked body".toResponseBody("text/html".toMediaTypeOrNull()),
            ).build()
    }

    /**
     * Runs on the thread that executes the call. Each runBlocking below holds that thread through
     * token renewal, or for as long as the user stays on a verification or error screen.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // config supplies the webel-language value and, when present, the device hardware ID.
        val config = Analytics().configure(context)
        val originalRequest = chain.request()
        val originalPath = originalRequest.url.encodedPath
        val authToken = AppPreferences.getAuthToken(context)
        // These three paths are sent even with an expired token, and every other path renews
        // first.
        val isCallRefreshToken = originalPath == "/auth/token/refresh"
        val isAnonymousCall = originalPath == "/auth/token/anonymous"
        val isCallLogout = originalPath == "/auth/logout"
        if (!isCallRefreshToken && !isAnonymousCall && !isCallLogout && authToken.isTokenExpired()) {
            // Renewal picks refresh when a user id is stored and anonymous otherwise. A false
            // result ends the call with a local 403.
            if (!runBlocking(EmptyCoroutineContext) {
                    if (AppPreferences.getUserId(context).isNotBlank()) {
                        ensureRefreshToken()
                    } else {
                        ensureAnonymousToken()
                    }
                }
            ) {
                return forbiddenResponse(originalRequest)
            }
        }
        // Read after any renewal above, so the fresh token is sent. With TRACKING_TOKEN and a null
        // trackingId, Authorization is sent empty.
        val authHeader =
            when (tokenType) {
                TokenType.REFRESH_TOKEN -> {
                    AppPreferences.getAuthToken(context).refreshToken
                }

                TokenType.API_TOKEN -> {
                    AppPreferences.getApiToken2(context)
                }

                TokenType.TRACKING_TOKEN -> {
                    trackingId ?: ""
                }
            }

        val request =
            originalRequest
                .newBuilder()
                .removeHeader("User-Agent") // Remove user agent
                .removeHeader("Authorization")
                .addHeader("Authorization", authHeader)
                .addHeader("webel-tracking", AppPreferences.getAuthToken(context).trackingId)
                .addHeader("webel-language", config.language)
        // webel-device is added only when the config has a device with a hardware ID.
        val hardwareID = config.device?.hardwareID
        if (hardwareID != null) {
            request.addHeader("webel-device", hardwareID)
        }
        request
            .addHeader("webel-platform-version", "2.55.10")
            .addHeader("webel-platform", "1")
        if (captchaToken != null) {
            request.addHeader("webel-captcha", captchaToken)
        }
        request.addHeader("webel-app-mode", AppPreferences.getRegisterSource(context).value.toString())
        request.addHeader("webel-api-version", "$apiVersion")
        val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // header() replaces any earlier User-Agent. Commas become dots, and every character
        // outside printable ASCII 0x20–0x7E becomes an underscore, so a model "Café, Pro" is sent
        // as "Caf_. Pro".
        request.header(
            "User-Agent",
            "Android (${Build.VERSION.SDK_INT}) | 2.55.10 (2055010) | ${Build.BRAND}/${Build.MODEL} ($android_id)".replace(",", ".").replace(Regex("[^\\x20-\\x7E]"), "_"),
        )
        val newRequest = request.build()
        val response: Response = chain.proceed(newRequest)
        // string() consumes and closes the body, so every later return of this response rebuilds a
        // body, either from this text or from the serialised result.
        val responseBody = response.body!!.string()
        val responseApiResult = responseBody.parseJsonOrEmpty()
        val completeApiResult =
            RequestApiResult().hydrateRequestApiResult(responseApiResult)
        val eTag = response.headers.get("etag")
        completeApiResult.eTag = eTag
        // toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE" or a missing
        // header counts as false.
        val needTokenRefresh = response.headers["webel-refresh-token-needed"]?.toBooleanStrictOrNull() ?: false
        completeApiResult.needTokenRefresh = needTokenRefresh
        val anonymousActive = response.headers.get("test-anonymous")?.toBooleanStrictOrNull() ?: false
        completeApiResult.anonymousActive = anonymousActive
        val newTrackingId = response.headers.get("webel-tracking")
        completeApiResult.trackingId = newTrackingId
        completeApiResult.callName = response.request.url.encodedPath
        var callName = completeApiResult.callName
        var needRefreshValue = completeApiResult.needTokenRefresh
        var internalCodeValue = completeApiResult.errorInfo.internalCode
        val authTokenValue = AppPreferences.getAuthToken(context)
        val isCallRefreshTokenValue = callName == "/auth/token/refresh"
        val isLogoutCallValue = callName == "/auth/logout"
        val isAnonymousCallValue = callName == "/auth/token/anonymous"
        if (!isCallRefreshTokenValue &&
            !isLogoutCallValue &&
            !isAnonymousCallValue
        ) {
            AppLogger.d(
                "CallNeedRefresh: internalCode = ${internalCodeValue.name}, needTokenRefresh = $needRefreshValue, isTokenExpired (${authTokenValue.getFormattedExpiresIn()}) = ${authTokenValue.isTokenExpired()}",
            )
            // Renewal after the response runs when the token is expired, when the backend reports
            // TokenExpired, or when the refresh-needed header is set and an API token exists.
            // Success does not resend the request; handling continues with this response, while
            // failure returns a local 403.
            if (authTokenValue.isTokenExpired() ||
                internalCodeValue == ApiErrorCode.TokenExpired ||
                (!AppPreferences.getApiToken2(context).isBlank() && needRefreshValue)
            ) {
                if (!runBlocking(EmptyCoroutineContext) {
                        if (AppPreferences.getUserId(context).isNotBlank()) {
                            ensureRefreshToken()
                        } else {
                            ensureAnonymousToken()
                        }
                    }
                ) {
                    return forbiddenResponse(newRequest)
                }
            }
        }
        callName = completeApiResult.callName
        needRefreshValue = completeApiResult.needTokenRefresh
        internalCodeValue = completeApiResult.errorInfo.internalCode
        val isCallRefreshTokenValueThird = callName == "/auth/token/refresh"
        AppLogger.d("CallNeedRefreshInRefreshToken: isCallRefresh = $isCallRefreshTokenValueThird, internalCode = ${internalCodeValue.name}, needTokenRefresh = $needRefreshValue")
        // Only a call to the refresh path gets here. An anonymous user gets a new anonymous token
        // and the call still ends with a 403. A logged-in user gets the response with its code
        // turned into NoAuth, and the NoAuth dialog branch below is not reached for it.
        if (internalCodeValue == ApiErrorCode.TokenExpired && isCallRefreshTokenValueThird ||
            (!AppPreferences.getApiToken2(context).isBlank() && needRefreshValue && isCallRefreshTokenValueThird)
        ) {
            if (AppPreferences.getUserId(context).isBlank()) {
                runBlocking {
                    ensureAnonymousToken()
                }
                return forbiddenResponse(newRequest)
            } else {
                AppLogger.d("needRefreshInRefreshTokenCall")
                completeApiResult.errorInfo.internalCode = ApiErrorCode.NoAuth
                return response
                    .newBuilder()
                    .body(
                        completeApiResult.toJsonString().toResponseBody(),
                    ).build()
            }
        } else if (completeApiResult.errorInfo.internalCode == ApiErrorCode.NeededPhoneVerification) {
            val mustDenyRequest =
                runBlocking(EmptyCoroutineContext) {
                    AppLogger.d("NeededPhoneVerification")
                    // The activity is either the context itself or the app's current activity, and
                    // only a BaseActivity can host the result continuation.
                    val baseActivity =
                        when {
                            context is BaseActivity<*> -> {
                                context
                            }

                            context is WebelApp -> {
                                val currentActivity = context.currentActivity
                                if (currentActivity is BaseActivity<*>) {
                                    currentActivity
                                } else {
                                    null
                                }
                            }

                            else -> {
                                null
                            }
                        }
                    val phoneVerified =
                        if (baseActivity == null) {
                            // Without an activity, the failure is recorded in Crashlytics and the
                            // request is refused.
                            Analytics2.getInstance().log("OpenVerifyPhoneFromNotBaseActivity")
                            val analytics = Analytics2.getInstance()
                            CrashlyticsHelper.recordFailure(
                                "OpenVerifyPhoneFromNotBaseActivity",
                                CrashlyticsHelper.withUserKeys(
                                    UserSingleton,
                                    analytics,
                                    "OpenVerifyPhoneFromNotBaseActivity",
                                    "OpenVerifyPhoneFromNotBaseActivity",
                                ),
                            )
                            false
                        } else {
                            val launcher = baseActivity.resultLauncher
                            val transition = ActivityNavigator(baseActivity, launcher)
                            transition.transitionType = TransitionType.VERTICAL
                            // The verification screen is launched first, and the continuation is
                            // then registered. A true result resends the request; false returns a
                            // 403.
                            transition.launch(Intent(transition.context, VerifyYourPhoneModal::class.java))
                            // Resumed by the activity once the verification screen returns
                            suspendCancellableCoroutine<Boolean> { continuation ->
                                waitForResult(baseActivity, continuation)
                            }
                        }
                    !phoneVerified
                }
            return if (mustDenyRequest) {
                forbiddenResponse(newRequest)
            } else {
                // The request is sent a second time, and this response is returned as is, without
                // being parsed or re-checked.
                chain.proceed(newRequest)
            }
        } else if (completeApiResult.errorInfo.internalCode == ApiErrorCode.NoAuth) {
            val mustDenyRequest =
                runBlocking(EmptyCoroutineContext) {
                    val baseActivity =
                        when {
                            context is BaseActivity<*> -> {
                                context
                            }

                            context is WebelApp -> {
                                val currentActivity = context.currentActivity
                                if (currentActivity is BaseActivity<*>) {
                                    currentActivity
                                } else {
                                    null
                                }
                            }

                            else -> {
                                null
                            }
                        }
                    val canContinue =
                        if (baseActivity == null) {
                            // An error dialog is shown on every NoAuth path. With no activity, or
                            // for the refresh path, the request is resent at once.
                            ErrorDialogs.showRequestError(context, completeApiResult)
                            true
                        } else {
                            val noAuthNeedRefreshTokenComposed =
                                completeApiResult.callName ==
                                    "/auth/token/refresh"
                            if (noAuthNeedRefreshTokenComposed) {
                                ErrorDialogs.showRequestError(context, completeApiResult)
                                true
                            } else {
                                ErrorDialogs.showRequestError(context, completeApiResult)
                                // Other paths block until the activity resumes the continuation.
                                // True resends the request; false refuses it.
                                suspendCancellableCoroutine<Boolean> { continuation ->
                                    waitForResult(baseActivity, continuation)
                                }
                            }
                        }
                    !canContinue
                }
            return if (mustDenyRequest) {
                forbiddenResponse(newRequest)
            } else {
                chain.proceed(newRequest)
            }
        } else {
            // The body is rebuilt from the text read earlier, because the original stream is
            // already consumed.
            return response
                .newBuilder()
                .body(responseBody.toResponseBody())
                .build()
        }
    }
}
