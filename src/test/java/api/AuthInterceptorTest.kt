package api

import api.sync.fetchAuthToken
import app.badges.ApiCallManager
import app.model.ApiErrorCode
import app.model.AppPreferences
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import stubs.backend.StubBackend

/** The network layer's token rules: the anonymous token, its renewal when expired, and backend errors. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    private fun expireStoredToken() {
        val token = AppPreferences.getAuthToken(app)
        token.expiresIn = Date(System.currentTimeMillis() - 60_000)
        AppPreferences.setAuthToken(app, token)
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
    fun anAnonymousCallToAUserEndpointGetsTheBackendsErrorCode() = runBlocking {
        fetchAuthToken(app, false)
        val result = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).getCurrentUser())
        assertTrue(result.hasError)
        assertEquals(403, result.response.status)
        assertEquals(ApiErrorCode.UserNotAuthenticated, result.response.errorInfo.internalCode)
    }
}
