package es.zalvivo.webel.domain.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.ApiFactory
import api.sync.CategoryApi
import api.sync.CityDataLoader
import api.sync.fetchAuthToken
import api.sync.loginWithCode
import api.sync.UserRequests.loadUserProfile
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.time.Duration

/**
 * How the tests of the service and booking areas bring the app to where a user starts a job:
 * the seed's client signs in through the app's own auth calls, and the app's own loaders bring the
 * profile, categories and cities from the stand-in backend.
 */
object AppRun {

    /**
     * Starts the stand-in backend on the port of the app's base URL (R.string.ip_connection_retrofit).
     * Other test runs on this machine may hold the port for a while: start waits for it.
     */
    fun startBackend() = StubBackend.start(8787)

    fun signInClient(email: String = "client@example.com", password: String = "webel1234") = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        fetchAuthToken(app, false)
        val body = JsonObject().apply {
            addProperty("email", email)
            addProperty("password", password)
            addProperty("system", 1)
        }
        val login = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).login(body), false)
        check(!login.hasError) { "login failed" }
        loginWithCode(app, login.response.getJsonElement("authCode")!!.asString, false)
        // As the login screen does next: the profile, which stores the user's id; then what the
        // splash loads before it opens home: the categories and the cities.
        val host = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        check(loadUserProfile(host, false).data != null) { "no profile" }
        check(CategoryApi.loadCategories(host).data != null) { "no categories" }
        check(CityDataLoader.loadCities(host).data != null) { "no cities" }
        host.finish()
    }

    /** Lets time pass on the main looper: delayed posts run and a safe-click view takes the next tap. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

    /** Taps [view], or the first view inside it that listens for taps (the app's buttons wrap theirs). */
    fun click(view: View) {
        settle()
        fun listening(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        (listening(view) ?: error("nothing to tap in $view")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper run and the app's IO threads answer until [done] gives a value. */
    fun <T> waitFor(millis: Long = 5_000, done: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
}
