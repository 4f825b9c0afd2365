package es.zalvivo.webel.domain

import android.os.Looper
import api.ApiFactory
import api.BackendApi
import api.sync.loginWithCode
import app.badges.ApiCallManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.UserSingleton
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** For the user and chat tests: the backend stand-in on the app's port, and a seed account logged in. */
object LoggedIn {
    private val http = OkHttpClient()

    /** The app's base URL names port 8787; other test runs on this machine may hold it for a while. */
    fun startBackend() = StubBackend.start(8787)

    /** Logs the app in as the seed account of email the way its logins end (loginWithCode), and loads the profile. */
    fun app(email: String) {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            assertTrue(!loginWithCode(app, login(email)["data"].asJsonObject["authCode"].asString, false).hasError)
            val result = ApiCallManager.getInstance().processResponse((ApiFactory.apiService(app, 2) as BackendApi).getCurrentUser(), false)
            UserSingleton.user.hydrateUser(result.response.data.asJsonObject, app)
        }
    }

    /** The backend's whole answer to a login with the seed password. */
    fun login(email: String) = post("auth/login", JsonObject().apply {
        addProperty("email", email)
        addProperty("password", "webel1234")
        addProperty("system", 1)
    })

    /** The tokens (apiToken, wsToken...) of a session of the seed account of email, outside the app. */
    fun tokensOf(email: String): JsonObject {
        val code = login(email)["data"].asJsonObject["authCode"].asString
        return post("auth/token/exchange", JsonObject().apply { addProperty("code", code) })["data"].asJsonObject
    }

    private fun post(path: String, body: JsonObject): JsonObject {
        val request = Request.Builder().url("http://127.0.0.1:8787/$path")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Runs the main looper until done holds (the app's calls run on its IO dispatcher), for at most 8 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }
}
