/*
 * Robolectric tests of the token handling in the network layer, each run against StubBackend on
 * port 8787, which is started before every test and stopped after it. Most tests first fetch an
 * anonymous token with fetchAuthToken, then send a real call through ApiFactory's service and
 * ApiCallManager, checking the token stored in AppPreferences. The phone test builds its own
 * OkHttpClient with AuthInterceptor ahead of a fake responder, so its two requests never reach the
 * backend. Tokens are made stale by rewriting the stored expiry.
 */
package api

import android.app.Activity
import api.sync.fetchAuthToken
import app.badges.ApiCallManager
import app.model.ApiErrorCode
import app.model.AppPreferences
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity
import java.util.concurrent.ConcurrentHashMap
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The network layer's token rules: the anonymous token, its renewal when expired, and backend errors. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Moves the stored expiry one minute (60,000 ms) into the past and saves it back, so the next
     * call has to treat the token as expired.
     */
    private fun expireStoredToken() {
        val token = AppPreferences.getAuthToken(app)
        token.expiresIn = Date(System.currentTimeMillis() - 60_000)
        AppPreferences.setAuthToken(app, token)
        // If the write did not take, the renewal assertions that follow would pass or fail for the
        // wrong reason.
        assertTrue(AppPreferences.getAuthToken(app).isTokenExpired())
    }

    @Test
    fun anAnonymousTokenIsFetchedAndSentWithCalls() = runBlocking {
        val result = fetchAuthToken(app, false)
        assertFalse(result.hasError)
        val token = AppPreferences.getAuthToken(app)
        assertTrue(token.apiToken.isNotBlank() && token.refreshToken.isNotBlank() && !token.isTokenExpired())

        val me = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getCategories(null))
        assertFalse(me.hasError)
    }

    @Test
    fun anExpiredAnonymousTokenIsRenewedBeforeTheCall() = runBlocking {
        fetchAuthToken(app, false)
        // For the anonymous token only the value from getApiToken2 is compared; a different value
        // afterwards shows that a new token was stored.
        val old = AppPreferences.getApiToken2(app)
        expireStoredToken()

        val result = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getCategories(null))

        assertFalse(result.hasError)
        assertEquals(200, result.response.status)
        assertNotEquals(old, AppPreferences.getApiToken2(app))
        assertFalse(AppPreferences.getAuthToken(app).isTokenExpired())
    }

    @Test
    fun anExpiredUserTokenIsRenewedWithTheRefreshToken() = runBlocking {
        fetchAuthToken(app, false)
        // The test relies on this stored userId to make the session a user's, so the renewal is
        // expected to replace the refresh token as well.
        AppPreferences.getUserPreferences(app).edit().putString("userId", "5f0000000000000000000001").commit()
        val old = AppPreferences.getAuthToken(app)
        expireStoredToken()

        val result = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getCategories(null))

        assertFalse(result.hasError)
        val renewed = AppPreferences.getAuthToken(app)
        assertNotEquals(old.apiToken, renewed.apiToken)
        assertNotEquals(old.refreshToken, renewed.refreshToken)
        assertFalse(renewed.isTokenExpired())
    }

    @Test
    fun twoCallsAskingForThePhoneOnTheSameScreenAreBothSentAgainOnceItIsVerified() {
        runBlocking { fetchAuthToken(app, false) }
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        // Each path is first answered that the phone must be verified, then answered as usual.
        val asked = ConcurrentHashMap.newKeySet<String>()
        // The lambda stands in for the network behind AuthInterceptor: the first request on each
        // path gets internal code 500002, any later one code 0, both with HTTP 200.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(screen, 1, null, null, TokenType.API_TOKEN))
            .addInterceptor { chain ->
                val code = if (asked.add(chain.request().url.encodedPath)) 500002 else 0
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("""{"status":200,"errorInfo":{"internalCode":$code}}""".toResponseBody()).build()
            }.build()
        val codes = ConcurrentHashMap<String, Int>()
        // Each call runs on its own daemon thread because it blocks until the phone is verified;
        // the HTTP code it ends with is stored under its path.
        val calls = listOf("a", "b").map { path ->
            thread(isDaemon = true) { codes[path] = client.newCall(Request.Builder().url(AppRun.BASE + path).build()).execute().code }
        }
        // Two launches of VerifyYourPhoneModal are awaited, one from each call, and each waitFor
        // takes the next activity started for a result.
        val verifications = (1..2).map {
            AppRun.waitFor { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.component?.className == VerifyYourPhoneModal::class.java.name } }
        }
        // Each request waits for the answer once it has launched the screen: parked in its runBlocking.
        AppRun.waitFor { calls.all { t -> t.stackTrace.take(3).map { it.methodName }.let { "park" in it && "joinBlocking" in it } } }

        // Only the first launch is answered with RESULT_OK, yet both calls are expected to finish
        // with 200.
        shadowOf(screen).receiveResult(verifications.first().intent, Activity.RESULT_OK, null)
        // The 5-second join keeps a stuck call from hanging the test; its missing entry then fails
        // the map comparison.
        calls.forEach { it.join(5_000) }

        assertEquals(mapOf("a" to 200, "b" to 200), codes)
    }

    @Test
    fun anAnonymousCallToAUserEndpointGetsTheBackendsErrorCode() = runBlocking {
        fetchAuthToken(app, false)
        val result = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getCurrentUser())
        assertTrue(result.hasError)
        assertEquals(403, result.response.status)
        // The backend's 403 and its internal code must both show up in the processed result of the
        // anonymous call.
        assertEquals(ApiErrorCode.UserNotAuthenticated, result.response.errorInfo.internalCode)
    }
}
