/*
 * Turns a Retrofit response into an ApiResult. The RequestApiResult comes from the body on
 * success, or is hydrated from the error body otherwise. Headers and the request path are then
 * copied onto it, and it is logged. Failures other than 304 can post a dialog callback to the UI
 * thread. The companion holds the shared instance, logout, which runs LogoutStartCoroutine on the
 * IO dispatcher, and resetApp, which disconnects the web socket.
 */
package app.badges

import app.analytics.appLogger
import android.content.Context
import com.google.gson.JsonObject
import retrofit2.Response
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import tracking.AnalyticsTracker
import views.ViewFinder
import app.model.ApiErrorCode
import app.model.LogLevel
import app.model.SettingsCategory
import app.model.parseJsonOrEmpty
import app.util.StringManagerProvider
import kotlin.text.toBooleanStrictOrNull as toBooleanOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.badges.ApiResultRunnable as DialogCallbacks

class ApiCallManager {
    /**
     * processResponse reads this only when showDialog is true, so it must be set before such a
     * call. A dialog is posted only for a BaseActivity or WebelApp context.
     */
    lateinit var context: Context

    companion object {
        private val instance = ApiCallManager()

        /** The app's one ApiCallManager; WebelApp sets its context at start. */
        @JvmStatic
        fun getInstance(): ApiCallManager = instance

        val logger by lazy { AnalyticsTracker.appLogger() }

        fun logout(context: Context, logoutType: SettingsCategory, function: () -> Unit) {
            AnalyticsTracker.appLogger().logWithLevel("ApiCallManager logout $logoutType, context:${context::class.java.name}", LogLevel.DEBUG)
            // A fresh scope is created on each call, so logout returns without waiting, and
            // function is handed to LogoutStartCoroutine.
            CoroutineScope(Dispatchers.IO).launch(block = LogoutStartCoroutine(context, logoutType, function))
        }

        fun resetApp(context: Context) {
            if (context is BaseActivity<*>) {
                // An activity reaches WebelApp through its application. Contexts of any other kind
                // are left untouched.
                val app = context.application as WebelApp
                app.disconnectWebSocket()
            } else if (context is WebelApp) {
                context.disconnectWebSocket()
            }
        }
    }

    fun processResponse(response : Response<RequestApiResult>, showDialog: Boolean = false) : ApiResult {
        val base = response.raw()
        val result: RequestApiResult
        val body = response.body()
        // This branch needs both a 2xx raw response and a non-null body. A 2xx with no body takes
        // the else branch, where a null errorBody becomes an empty JsonObject.
        if (base.isSuccessful && body != null){

            result = body as RequestApiResult

            // El código interno se traduce al enum; si no se conoce queda como Unknown
            result.getErrorInfo().setInternalCode(
                ApiErrorCode.values().associateBy { it.code }[result.getErrorInfo().getInternalCodeValue()] ?: ApiErrorCode.Unknown
            )
        } else {
            val stringContent =
                response.errorBody()?.string()?.parseJsonOrEmpty() ?: JsonObject()
            result =
                RequestApiResult().hydrateRequestApiResult(stringContent)
            // Only this branch sets status from the HTTP code. On success, status is whatever the
            // body carried.
            result.setStatus(base.code)
        }

        result.setETag(base.headers.get("etag"))
        // Parsing is strict: only an exact lowercase true or false counts, so a missing header or
        // any other value gives false.
        result.setNeedTokenRefresh(base.headers.get("webel-refresh-token-needed")?.toBooleanOrNull() ?: false)
        result.setAnonymousActive(base.headers.get("test-anonymous")?.toBooleanOrNull() ?: false)
        result.setTrackingId(base.headers.get("webel-tracking"))
        result.setCallName(base.request.url.encodedPath)

        AnalyticsTracker
            .appLogger()
            .logWithLevel(
                "Response: ${result.getCallName()} - ${result.getStatus()} (${result.getErrorInfo().getInternalCode().name}, ${result.getErrorInfo().getAdditionalInfo()}" +
                        "), requestId: ${result.getRequestId()}", LogLevel.INFO)

        AnalyticsTracker
            .appLogger()
            .logWithLevel("Body: ${result.getData()}", LogLevel.VERBOSE)

        // The first ApiResult argument is true only for failures other than 304. For example,
        // status 404 gives true, and success false with status 200 gives true. Success false with
        // 304 gives false, as does success true with any status in 200..399.
        if (!result.getSuccess() || result.getStatus() !in 200..399){
            // Status 304 no se trata como error
            if (result.getStatus() != 304) {
                if (showDialog) {
                    // In the WebelApp case the callback goes to currentActivity and is dropped
                    // when there is none.
                    when (context) {
                        is BaseActivity<*> -> (context as BaseActivity<*>).runOnUiThread(
                            DialogCallbacks(
                                context, result, 0
                            )
                        )
                        is WebelApp -> (context as WebelApp).currentActivity?.runOnUiThread(
                            DialogCallbacks(context, result, 1)
                        )
                    }
                }
                return ApiResult(true, result, result.getNextPageToken())
            }
        }
        return ApiResult(false, result, result.getNextPageToken())
    }

}

/**
 * The app's one [ApiCallManager], handed out by StringManagerProvider like its other managers.
 * Written here, beside the class, because StringManagerProvider builds before ApiCallManager can.
 */
fun StringManagerProvider.getApiCallManager(): ApiCallManager = ApiCallManager.getInstance()
